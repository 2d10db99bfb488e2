/*
 * Adds nothing to Fragment; the tests expect it behind the fourth tab.
 */
package cn.melvirio.lvhaoaquatic.fragment;

import android.app.Fragment;

public class QuoteFragment extends Fragment {
}
