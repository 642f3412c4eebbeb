/*
 * Title and current value text for one row of the options list.
 */
package com.evlalor.realpiano.apps2019.options;

class OptionItem {
    public String title;
    public String value;

    public OptionItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
