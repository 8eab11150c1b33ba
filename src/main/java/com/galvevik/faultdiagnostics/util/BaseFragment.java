package com.galvevik.faultdiagnostics.util;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's hosted fragments (product groups, data sync).
 */
public class BaseFragment extends Fragment {
}
