package th.co.valrobex.smkall.claim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import th.co.valrobex.smkall.R;

/**
 * Step 3 of reporting a claim yourself: explains the two ways on. The host's buttons do the
 * choosing (Next = take the photos yourself, Back = make an appointment instead).
 */
public class PolicyClaimDetailMOSrc005Fragment extends Fragment {

    public static PolicyClaimDetailMOSrc005Fragment newInstance() {
        PolicyClaimDetailMOSrc005Fragment fragment = new PolicyClaimDetailMOSrc005Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_policy_claim_detail_mo_src005, container, false);
    }
}
