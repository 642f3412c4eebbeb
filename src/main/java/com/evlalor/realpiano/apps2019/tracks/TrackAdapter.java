/*
 * Fills each row of the track list with a title, an optional duration line, and rename and delete
 * buttons. Both buttons flash a pressed image for 80 ms and open a confirmation dialog. Confirming
 * a rename writes the edited Track through TrackStore, and confirming a delete removes the file at
 * its path. Either way restartActivity then launches a fresh LoadTrack, which reads the tracks
 * again, so the list shows the change. The context must be an Activity, because getView and
 * restartActivity cast it.
 */
package com.evlalor.realpiano.apps2019.tracks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.realpiano.apps2019.R;
import com.evlalor.realpiano.apps2019.recording.TrackStore;

class TrackAdapter extends ArrayAdapter<Track> {
    /**
     * Always cast to Activity for inflating rows, finishing and setting transitions.
     */
    private final Context context;
    private final int itemLayout;
    private Track[] tracks = null;

    public TrackAdapter(Context context, Track[] tracks) {
        super(context, R.layout.loadtrack_item, tracks);
        this.context = context;
        this.itemLayout = R.layout.loadtrack_item;
        this.tracks = tracks;
    }
    
    /**
     * Starts a new LoadTrack and finishes the current one, with animations turned off both by the
     * flag and by overridePendingTransition(0, 0), so the list appears to refresh in place; the
     * new instance also runs its own setup again, including the ad load.
     */
    private void restartActivity() {
        Intent intent = new Intent(context, LoadTrack.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        ((Activity) context).finish();
    }
    
    /**
     * The text field starts with the current title; OK changes the same Track object held by the
     * list, saves it, then restarts. Cancel has a null listener, so it only closes the dialog.
     */
    private void showEditDialog(final Track track) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getString(R.string.msg_edittitle));
        builder.setMessage(this.context.getString(R.string.msg_edit));
        final EditText input = new EditText(this.context);
        input.setText(track.title);
        builder.setView(input);
        builder.setPositiveButton(this.context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        track.title = input.getText().toString();
                        new TrackStore(context).writeTrack(track);
                        restartActivity();
                    }
                });
        builder.setNegativeButton(this.context.getString(R.string.cancel), null);
        builder.create().show();
    }

    private void showDeleteDialog(final Track track) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getString(R.string.msg_deletetitle));
        builder.setMessage(this.context.getString(R.string.msg_delete));
        builder.setPositiveButton(this.context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The list is rebuilt by restartActivity whether or not the file was
                        // removed.
                        new java.io.File(track.path).delete();
                        restartActivity();
                    }
                });
        builder.setNegativeButton(this.context.getString(R.string.cancel), null);
        builder.create().show();
    }
    
    /**
     * Each listener is bound to one Track when its row is drawn, so a click acts on the track that
     * row currently shows.
     */
    private class RemoveClickListener implements View.OnClickListener {
        private final Track track;
        
        public RemoveClickListener(Track track_) {
            track = track_;
        }
        
        @Override
        public void onClick(final View view) {
            ((ImageView) view).setImageResource(R.drawable.loadtracks_removeon);
            // Puts back the off image after 80 ms, giving a brief pressed look while the dialog
            // opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ImageView) view).setImageResource(R.drawable.loadtracks_removeoff);
                }
            }, 80);
            showDeleteDialog(track);
        }
    }
    
    private class ChangeClickListener implements View.OnClickListener {
        private final Track track;
        
        public ChangeClickListener(Track track_) {
            track = track_;
        }
        
        @Override
        public void onClick(final View view) {
            ((ImageView) view).setImageResource(R.drawable.loadtracks_changeon);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ImageView) view).setImageResource(R.drawable.loadtracks_changeoff);
                }
            }, 80);
            showEditDialog(track);
        }
    }

    /**
     * Caches the row's views on the view's tag, so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        public TextView primaryText;
        public TextView secondaryText;
        public ImageView removeButton;
        public ImageView changeButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    this.itemLayout, parent, false);
            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(R.id.loadtrack_item_primary);
            // The tag is set before the last fields are filled; this works because the tag holds
            // the same holder object.
            convertView.setTag(holder);
            holder.secondaryText = (TextView) convertView.findViewById(R.id.loadtrack_item_secondary);
            holder.removeButton = (ImageView) convertView.findViewById(R.id.loadtrack_item_removebar);
            holder.changeButton = (ImageView) convertView.findViewById(R.id.loadtrack_item_changebar);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes the array given to the constructor, in the same order as
        // LoadTrack's vector.
        Track track = this.tracks[position];
        holder.primaryText.setText(track.title);
        // With duration "3:20" the line reads the duration label, a space, then "3:20"; a null
        // duration gives an empty string, so a recycled row does not keep the previous track's
        // text.
        holder.secondaryText.setText((track.duration != null) ?
                context.getResources().getString(R.string.duration) + " " + track.duration : "");
        // Listeners are set again on every call because a recycled view still holds listeners for
        // the track it showed before.
        holder.changeButton.setOnClickListener(new ChangeClickListener(track));
        holder.removeButton.setOnClickListener(new RemoveClickListener(track));
        
        return convertView;
    }
}
