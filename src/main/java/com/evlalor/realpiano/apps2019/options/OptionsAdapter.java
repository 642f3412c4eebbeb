package com.evlalor.realpiano.apps2019.options;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evlalor.realpiano.apps2019.R;

/**
 * Adapter showing the option rows of the settings list.
 */
class OptionsAdapter extends ArrayAdapter<OptionItem> {
    private final Context context;
    private final int itemLayout;

    private OptionItem[] items = null;

    /**
     * Create a new OptionsAdapter for the given option items.
     *
     * @param context   - The current Context.
     * @param viewItems - The array of OptionItem objects to display.
     */
    public OptionsAdapter(Context context, OptionItem[] viewItems) {
        super(context, R.layout.options_item, viewItems);

        this.itemLayout = R.layout.options_item;
        this.context = context;
        this.items = viewItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            // context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing parent with attach false keeps the row layout's size params without adding
            // the view to parent.
            view = inflater.inflate(itemLayout, parent, false);

            holder = new ViewHolder();
            holder.primary = (TextView) view.findViewById(R.id.options_item_primary);
            holder.secondary = (TextView) view.findViewById(R.id.options_item_secondary);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        OptionItem option = items[position];
        holder.primary.setText(option.title);
        holder.secondary.setText(option.value);

        return view;
    }

    /**
     * Holds the text views of one option row.
     */
    static class ViewHolder {
        TextView primary;
        TextView secondary;
    }

}
