// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1), which is not served:
// the chart's description text (only its on/off switch is used).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
