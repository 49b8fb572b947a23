package th.co.valrobex.smkall.profile.fragment;

import androidx.fragment.app.Fragment;

/**
 * History tab of MainPagerPolicyFragment. The app has no policy history to show, so the page is empty.
 */
public class HistoryPolicyProfileFragment extends Fragment {
}
