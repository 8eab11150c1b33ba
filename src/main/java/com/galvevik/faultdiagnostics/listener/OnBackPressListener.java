package com.galvevik.faultdiagnostics.listener;

public interface OnBackPressListener {
    /*
    * Returns true if the back press was handled
    * */
    public boolean onBackPressed();
}
