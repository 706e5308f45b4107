// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1), which is not served:
// a highlighted value: its x and the index of its data set.
package com.github.mikephil.charting.highlight;

public class Highlight {
    public Highlight(float x, int dataSetIndex) {
    }
}
