/*
 * Adds nothing to Fragment, so the default onCreateView gives no view.
 */
package cn.melvirio.lvhaoaquatic.fragment;

import android.app.Fragment;

public class PeriodFragment extends Fragment {
}
