/*
 * Plain holder for one track's display title, optional duration text and file path.
 */
package com.evlalor.realpiano.apps2019.tracks;

public class Track {
    public String duration = null;
    public String title = null;
    public String path = null;
}
