// Stand-in for the wheelview's OnItemSelectedListener (com.contrarywind:wheelview, not served):
// told the index a WheelView settles on after the user moved it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
