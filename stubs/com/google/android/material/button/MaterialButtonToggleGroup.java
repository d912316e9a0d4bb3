// Stand-in for the outside toggle button group: a plain class.
package com.google.android.material.button;

public class MaterialButtonToggleGroup {
}
