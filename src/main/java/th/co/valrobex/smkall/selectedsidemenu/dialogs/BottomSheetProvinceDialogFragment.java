/*
 * Shows a bottom-sheet list picker that is reused for many kinds of choice, all keyed by the
 * "field" string in the fragment arguments. onCreate reads the "dao" argument into one of several
 * typed list fields chosen by field. onCreateView inflates a single layout, sets the title and
 * binds a RecyclerView adapter, both chosen by the same field. When a row is tapped, one shared
 * click handler reads the tapped item from that list and casts either the target fragment or the
 * host activity (chosen by "from") to the matching listener interface. It passes the item's values
 * to that listener and then dismisses the sheet. Because field is tested separately in onCreate,
 * the title chain, the adapter chain and the click handler, a new option has to be added to every
 * chain that applies to it.
 */
package th.co.valrobex.smkall.selectedsidemenu.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.adapter.ChangeCarSubModelAdapter;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarSubModelModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.adapter.ConditionSearchClaimMOAdapter;
import th.co.valrobex.smkall.claim.model.ConditionSearchClaimMOModel;
import th.co.valrobex.smkall.pa.adapter.OccupationAdapter;
import th.co.valrobex.smkall.pa.model.ResponseAppoModel;
import th.co.valrobex.smkall.payment.adapter.ChangeBankPaymentAdapter;
import th.co.valrobex.smkall.payment.adapter.ConditionPaymentAdapter;
import th.co.valrobex.smkall.payment.model.ConditionPaymentModel;
import th.co.valrobex.smkall.payment.model.ResponsePaymentBankModel;
import th.co.valrobex.smkall.quotation.adapter.ChangeRegisProvinceAdapter;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.adapter.ChangeProfileSexAdapter;
import th.co.valrobex.smkall.selectedsidemenu.adapter.ChangeSubDistrictAdapter;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.ta.model.ResponseOccupationModel;

/**
 * Callers must supply arguments holding "field", "from" and "dao" before the fragment is created,
 * and the receiver must implement the listener interface that matches the field it asked for.
 */
public class BottomSheetProvinceDialogFragment extends BottomSheetDialogFragment {

    /**
     * At most one of these adapters is assigned per instance, picked by field in
     * initSexRecyclerView, and that one is the adapter set on recyclerViewSex.
     */
    private RecyclerView.Adapter adapterSex;
    private RecyclerView.Adapter adapterSubDistrict;
    private RecyclerView.Adapter adapterCarSubModel;
    private RecyclerView.Adapter adapterRegisProvinceModel;
    private RecyclerView.Adapter adapterBank;
    private RecyclerView.Adapter adapterOccupation;
    private RecyclerView.Adapter adapterConditionPayment;
    private RecyclerView.Adapter adapterDisabled;
    private RecyclerView.Adapter adapterConditionSearchClaim;

    /**
     * Typed views of the "dao" argument; onCreate fills at most one of them. The click handler
     * indexes that same list with the adapter position, so it must be the list the adapter
     * displays.
     */
    private ArrayList<ResponsePrefixModel> daoList;
    private ArrayList<ResponseSubDistrictModel> daoDistrictList;
    private ArrayList<CarSubModelModel> daoSubCarModelList;
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> daoRegisProvince;
    private ArrayList<ResponsePaymentBankModel.Bank> daoBankList;
    private ArrayList<ResponseOccupationModel.Occupation> occupationList;
    private ArrayList<ConditionPaymentModel> conditionPaymentList;
    private ArrayList<ResponseAppoModel.Appo> disabledList;
    private ArrayList<ConditionSearchClaimMOModel> conditionSearchClaimList;

    private RecyclerView recyclerViewSex;
    private TextView txtTitle;
    /**
     * field selects the list, the title, the adapter and the callback. from decides whether
     * results go to the target fragment (only the exact value "fragment") or to the activity.
     */
    private String field, from;
    /**
     * Single click handler shared by whichever adapter is built; it receives the tapped adapter
     * position.
     */
    private ItemClickCallBack listener;
    /**
     * The listener fields are cast again on every click, so any value cached in onAttach is
     * replaced before it is used.
     */
    private OnSelectSubDistrictListener onSelectSubDistrictListener;
    private OnSelectProvinceListener onSelectProvinceListener;
    private OnSelectCarSubModelListener onSelectCarSubModelListener;
    private OnSelectRegisProvinceListener onSelectRegisProvinceListener;
    private OnSelectBankListener onSelectBankListener;
    private OnSelectOccupationListener onSelectOccupationListener;
    private OnSelectConditionPaymentListener onSelectConditionPaymentListener;
    private OnSelectConditionSearchClaimListener onSelectConditionSearchClaimListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null and hold a non-null "field", or the equals calls below
        // throw NullPointerException. The "dao" value is cast unchecked, so the caller must put in
        // a list whose element type matches field; a mismatch shows up only later, as a
        // ClassCastException when an element is read as that type.
        field = getArguments().getString("field");
        from = getArguments().getString("from");
        // These twelve values, together with district, provinceSecond, districtSecond and the car
        // type, brand, model, registration year and no-claim-bonus values below, all load the
        // ResponsePrefixModel list. That is the list the catch-all adapter and callback read.
        if(field.equals("province") || field.equals("provinceOrigin") || field.equals("provinceTerminal")
                || field.equals("sumInsureTA") || field.equals("travelBy") || field.equals("doctorAppoint")
        || field.equals("changeInsureProductHi") || field.equals("colorClaim") || field.equals("hospitalClaimNon")
        || field.equals("causeClaimNon") || field.equals("bankClaimNon") || field.equals("assetSeqClaimNon")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        } else if(field.equals("subDistrict")){
            daoDistrictList = (ArrayList<ResponseSubDistrictModel>) getArguments().getSerializable("dao");
        } else if(field.equals("district")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        } else if(field.equals("provinceSecond")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        } else if(field.equals("subDistrictSecond")){
            daoDistrictList = (ArrayList<ResponseSubDistrictModel>) getArguments().getSerializable("dao");
        } else if(field.equals("districtSecond")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        } else if(field.equals("cartype")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        } else if(field.equals("carbrand")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        } else if(field.equals("carmodel")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        } else if(field.equals("carsubmodel")) {
            daoSubCarModelList = (ArrayList<CarSubModelModel>) getArguments().getSerializable("dao");
        } else if(field.equals("carregisyear")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        }else if(field.equals("carnoclaimbonus")) {
            daoList = (ArrayList<ResponsePrefixModel>) getArguments().getSerializable("dao");
        } else if(field.equals("regisProvince")) {
            daoRegisProvince = (ArrayList<ResponseRegisProvinceModel.ProvinceLicense>) getArguments().getSerializable("dao");
        } else if(field.equals("creditBank")) {
            daoBankList = (ArrayList<ResponsePaymentBankModel.Bank>) getArguments().getSerializable("dao");
        } else if(field.equals("bankBank")) {
            daoBankList = (ArrayList<ResponsePaymentBankModel.Bank>) getArguments().getSerializable("dao");
        }else if(field.equals("promptPayBank")) {
            daoBankList = (ArrayList<ResponsePaymentBankModel.Bank>) getArguments().getSerializable("dao");
        } else if(field.equals("creditYear")) {
            daoBankList = (ArrayList<ResponsePaymentBankModel.Bank>) getArguments().getSerializable("dao");
        } else if(field.equals("bankYear")) {
            daoBankList = (ArrayList<ResponsePaymentBankModel.Bank>) getArguments().getSerializable("dao");
        } else if(field.equals("occupationPa")) {
            occupationList = (ArrayList<ResponseOccupationModel.Occupation>) getArguments().getSerializable("dao");
        } else if(field.equals("conditionPaymentList") || field.equals("conditionRenewList") || field.equals("policyTypeRenewList")) {
            conditionPaymentList = (ArrayList<ConditionPaymentModel>) getArguments().getSerializable("dao");
        } else if(field.equals("conditionSearchClaimList")) {
            conditionSearchClaimList = (ArrayList<ConditionSearchClaimMOModel>) getArguments().getSerializable("dao");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Every field uses this same layout, so it must contain both recycler_sex and edt_title.
        View view = layoutInflater.inflate(R.layout.dialog_bottom_sheet_sex_view, viewGroup, false);
        // onCreate runs before onCreateView in the fragment lifecycle, so the typed list is
        // already loaded when initInstances binds it.
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View viewz, Bundle savedInstanceState) {
        // Views must be looked up first, because the title and adapter steps write to them.
        initFindViewById(viewz);

        // LayerDrawable.setLayerInsetTop, used in setWhiteNavigationBar, needs API 23 (M), hence
        // the guard; older devices keep the default window background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setWhiteNavigationBar();

        // Tests run top to bottom and stop at the first match. A field not named anywhere in the
        // chain keeps the title text the layout gives edt_title.
        if(field.equals("prefix")) {
            txtTitle.setText(getResources().getString(R.string.txt_name_title));
        } else if(field.equals("province")) {
            txtTitle.setText(getResources().getString(R.string.txt_province));
        } else if(field.equals("district")) {
            txtTitle.setText(getResources().getString(R.string.txt_district));
        } else if(field.equals("subDistrict")) {
            txtTitle.setText(getResources().getString(R.string.txt_sub_district));
        } else if(field.equals("provinceSecond")) {
            txtTitle.setText(getResources().getString(R.string.txt_province));
        } else if(field.equals("districtSecond")) {
            txtTitle.setText(getResources().getString(R.string.txt_district));
        } else if(field.equals("subDistrictSecond")) {
            txtTitle.setText(getResources().getString(R.string.txt_sub_district));
        } else if(field.equals("cartype")) {
            txtTitle.setText(getResources().getString(R.string.txt_type_car));
        } else if(field.equals("carbrand")) {
            txtTitle.setText(getResources().getString(R.string.txt_car_brand));
        } else if(field.equals("carmodel")) {
            txtTitle.setText(getResources().getString(R.string.txt_car_model));
        } else if(field.equals("carsubmodel")) {
            txtTitle.setText(getResources().getString(R.string.txt_car_sub));
        } else if(field.equals("carregisyear")) {
            txtTitle.setText(getResources().getString(R.string.txt_registered_year));
        } else if(field.equals("carnoclaimbonus")) {
            txtTitle.setText(getResources().getString(R.string.txt_experience_perfect));
        } else if(field.equals("regisProvince")) {
            txtTitle.setText(getResources().getString(R.string.txt_register_province));
        } else if(field.equals("creditBank")) {
            txtTitle.setText(getResources().getString(R.string.txt_bank));
        } else if(field.equals("bankBank")) {
            txtTitle.setText(getResources().getString(R.string.txt_bank));
        } else if(field.equals("promptPayBank")) {
            txtTitle.setText(getResources().getString(R.string.txt_bank));
        }else if(field.equals("creditYear")) {
            txtTitle.setText(getResources().getString(R.string.months));
        } else if(field.equals("bankYear")) {
            txtTitle.setText(getResources().getString(R.string.months));
        } else if(field.equals("sumInsureTA")) {
            txtTitle.setText(getResources().getString(R.string.txt_sum_insure));
        } else if(field.equals("travelBy")) {
            txtTitle.setText(getResources().getString(R.string.txt_travel_by_quotation));
        } else if(field.equals("provinceOrigin")) {
            txtTitle.setText(getResources().getString(R.string.txt_source_province));
        } else if(field.equals("provinceTerminal")) {
            txtTitle.setText(getResources().getString(R.string.txt_destination_province));
        } else if(field.equals("occupationPa")) {
            txtTitle.setText(getResources().getString(R.string.current_occupation));
        } else if(field.equals("conditionPaymentList")) {
            txtTitle.setText(getResources().getString(R.string.please_choose_condition_for_pay_star));
        } else if(field.equals("doctorAppoint")) {
            txtTitle.setText(getResources().getString(R.string.doctors_make_an_appointment_to_follow_up_every));
        } else if(field.equals("changeInsureProductHi")) {
            txtTitle.setText(getResources().getString(R.string.choose_suminsure));
        } else if(field.equals("conditionSearchClaimList")){
            txtTitle.setText(getResources().getString(R.string.condition_search_claim_list_mo));
        } else if(field.equals("colorClaim")) {
            txtTitle.setText(getResources().getString(R.string.car_color));
        } else if(field.equals("doctorAppoint")) {
            txtTitle.setText(getResources().getString(R.string.doctors_make_an_appointment_to_follow_up_every));
        } else if(field.equals("conditionPaymentList")) {
            txtTitle.setText(getResources().getString(R.string.please_choose_condition_for_pay_star));
        } else if(field.equals("changeInsureProductHi")) {
            txtTitle.setText(getResources().getString(R.string.choose_suminsure));
        } else if(field.equals("changeInsureProductHi")) {
            txtTitle.setText(getResources().getString(R.string.choose_suminsure));
        } else if(field.equals("conditionRenewList")) {
            txtTitle.setText(getResources().getString(R.string.please_select_renew_condition));
        } else if(field.equals("policyTypeRenewList")) {
            txtTitle.setText(getResources().getString(R.string.txt_type_policy));
        } else if(field.equals("hospitalClaimNon")) {
            txtTitle.setText(getResources().getString(R.string.hospital_for_treatment));
        } else if(field.equals("causeClaimNon")) {
            txtTitle.setText(getResources().getString(R.string.primary_cause));
        } else if(field.equals("bankClaimNon")) {
            txtTitle.setText(getResources().getString(R.string.account_holder_bank));
        } else if(field.equals("assetSeqClaimNon")) {
            txtTitle.setText(getResources().getString(R.string.order_of_property_location));
        }

        // Adapter binding comes last and uses whichever list onCreate loaded for this field.
        initSexRecyclerView();
    }

    /**
     * The lint suppression covers the orientation constant given to LinearLayoutManager.
     */
    @SuppressLint("WrongConstant")
    private void initSexRecyclerView() {
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to
        // its parents, such as the bottom sheet.
        ViewCompat.setNestedScrollingEnabled(recyclerViewSex, false);
        // Fixed size tells RecyclerView that adapter changes do not change its own size; the list
        // here is set once and never altered.
        recyclerViewSex.setHasFixedSize(true);
        recyclerViewSex.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // One handler serves every adapter. p is the adapter position and is used directly as an
        // index into the list that adapter was built from, so the click chain and the adapter
        // chain must pair each field with the same list.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int p) {
                if(field.equals("subDistrict") || field.equals("subDistrictSecond")) {
                    // matches treats its argument as a regular expression over the whole string,
                    // so only the exact value "fragment" picks the target fragment. Any other
                    // value, including one that differs only in case, goes to the activity, and a
                    // null from throws NullPointerException.
                    if(from.matches("fragment")) {
                        // The target must have been set with setTargetFragment and must implement
                        // the interface; otherwise the cast throws ClassCastException. If there is
                        // no target, the cast yields null and the call below throws
                        // NullPointerException.
                        onSelectSubDistrictListener = (OnSelectSubDistrictListener) getTargetFragment();
                    } else {
                        onSelectSubDistrictListener = (OnSelectSubDistrictListener) getActivity();
                    }

                    // Label comes before id in this callback, and the sub-district's zip code
                    // travels with the choice. field tells the receiver whether this was the first
                    // or the second address block.
                    onSelectSubDistrictListener.sendOnSelectSubDistrictListener(
                            daoDistrictList.get(p).getLabel(),
                            daoDistrictList.get(p).getId(),
                            field,
                            daoDistrictList.get(p).getZipCode()
                    );
                } else if(field.equals("carsubmodel")) {
                    if(from.matches("fragment")) {
                        onSelectCarSubModelListener = (OnSelectCarSubModelListener) getTargetFragment();
                    } else {
                        onSelectCarSubModelListener = (OnSelectCarSubModelListener) getActivity();
                    }

                    // Eleven arguments, in the interface's order. id comes first here, unlike in
                    // the sub-district and province callbacks, and carCode comes after field.
                    onSelectCarSubModelListener.sendOnSelectCarSubModelListener(
                            daoSubCarModelList.get(p).getId(),
                            daoSubCarModelList.get(p).getLabel(),
                            daoSubCarModelList.get(p).getCarYear(),
                            daoSubCarModelList.get(p).getCarCc(),
                            daoSubCarModelList.get(p).getCarSeat(),
                            daoSubCarModelList.get(p).getCarWeight(),
                            daoSubCarModelList.get(p).getCarBody(),
                            daoSubCarModelList.get(p).getCarGroup(),
                            daoSubCarModelList.get(p).getSuminsure(),
                            field,
                            daoSubCarModelList.get(p).getCarCode()
                    );
                } else if(field.equals("regisProvince")) {
                    if(from.matches("fragment")) {
                        onSelectRegisProvinceListener = (OnSelectRegisProvinceListener) getTargetFragment();
                    } else {
                        onSelectRegisProvinceListener = (OnSelectRegisProvinceListener) getActivity();
                    }

                    // Only label and id are sent; regisProvince is the only field that reaches
                    // this branch, so no field argument is needed.
                    onSelectRegisProvinceListener.sendOnSelectRegisProvinceListener(
                            daoRegisProvince.get(p).getLabel(),
                            daoRegisProvince.get(p).getId()
                    );
                } else if(field.equals("creditBank") || field.equals("bankBank") || field.equals("promptPayBank")
                || field.equals("creditYear") || field.equals("bankYear")) {
                    if(from.matches("fragment")) {
                        onSelectBankListener = (OnSelectBankListener) getTargetFragment();
                    } else {
                        onSelectBankListener = (OnSelectBankListener) getActivity();
                    }

                    // All five bank and month fields share this callback, and field is passed so
                    // the receiver can tell them apart, e.g. "creditYear" versus "creditBank".
                    onSelectBankListener.sendOnSelectBankListener(
                            daoBankList.get(p).getId(),
                            daoBankList.get(p).getLabel(),
                            field
                    );
                } else if(field.equals("occupationPa")) {
                    if(from.matches("fragment")) {
                        onSelectOccupationListener = (OnSelectOccupationListener) getTargetFragment();
                    } else {
                        onSelectOccupationListener = (OnSelectOccupationListener) getActivity();
                    }

                    // The occupation's significance value is passed together with its id and
                    // label.
                    onSelectOccupationListener.sendOnSelectOccupationListener(
                            occupationList.get(p).getId(),
                            occupationList.get(p).getLabel(),
                            occupationList.get(p).getSignificance(),
                            field
                    );
                } else if(field.equals("conditionPaymentList") || field.equals("conditionRenewList") || field.equals("policyTypeRenewList")) {
                    if(from.matches("fragment")) {
                        onSelectConditionPaymentListener = (OnSelectConditionPaymentListener) getTargetFragment();
                    } else {
                        onSelectConditionPaymentListener = (OnSelectConditionPaymentListener) getActivity();
                    }

                    // Three fields share this callback; field tells the receiver which of payment
                    // condition, renewal condition or policy type was chosen.
                    onSelectConditionPaymentListener.sendOnSelectConditionPaymentListener(
                            conditionPaymentList.get(p).getId(),
                            conditionPaymentList.get(p).getLabel(),
                            field
                    );
                } else if(field.equals("conditionSearchClaimList")) {
                    if(from.matches("fragment")) {
                        onSelectConditionSearchClaimListener = (OnSelectConditionSearchClaimListener) getTargetFragment();
                    } else {
                        onSelectConditionSearchClaimListener = (OnSelectConditionSearchClaimListener) getActivity();
                    }

                    // Only id and label are sent; this is the only branch whose callback takes no
                    // field argument other than regisProvince.
                    onSelectConditionSearchClaimListener.sendOnSelectConditionSearchClaimListener(
                            conditionSearchClaimList.get(p).getId(),
                            conditionSearchClaimList.get(p).getLabel()
                    );
                }
                else {
                    // Catch-all: every field not tested above, which includes all the
                    // ResponsePrefixModel fields, ends here and reads daoList. Any field that
                    // loaded a different list in onCreate therefore needs its own branch above.
                    if(from.matches("fragment")) {
                        onSelectProvinceListener = (OnSelectProvinceListener) getTargetFragment();
                    } else {
                        onSelectProvinceListener = (OnSelectProvinceListener) getActivity();
                    }

                    // Example: with field "district" and p = 2, the third ResponsePrefixModel's
                    // label, id, prvOic, ampOic and flag are sent along with "district".
                    onSelectProvinceListener.sendOnSelectProvinceListener(
                            daoList.get(p).getLabel(),
                            daoList.get(p).getId(),
                            daoList.get(p).getPrvOic(),
                            daoList.get(p).getAmpOic(),
                            field,
                            daoList.get(p).getFlag()
                    );
                }
                // Dismissal follows the callback, so the receiver runs while the sheet is still
                // showing; if the callback throws, the sheet stays open.
                getDialog().dismiss();
            }
        };

        // Each branch builds its adapter with the shared listener and the same list the click
        // handler reads for that field. The fields tested here must stay in step with those in
        // onClick.
        if(field.equals("subDistrict") || field.equals("subDistrictSecond")) {
            adapterSubDistrict = new ChangeSubDistrictAdapter(listener, daoDistrictList, getContext());
            recyclerViewSex.setAdapter(adapterSubDistrict);
        }else if(field.equals("carsubmodel")) {
            adapterCarSubModel = new ChangeCarSubModelAdapter(listener, daoSubCarModelList, getContext());
            recyclerViewSex.setAdapter(adapterCarSubModel);
        }else if(field.equals("regisProvince")) {
            adapterRegisProvinceModel = new ChangeRegisProvinceAdapter(listener, daoRegisProvince, getContext());
            recyclerViewSex.setAdapter(adapterRegisProvinceModel);
        }else if(field.equals("creditBank") || field.equals("bankBank") || field.equals("promptPayBank")
        || field.equals("creditYear") || field.equals("bankYear")) {
            adapterBank = new ChangeBankPaymentAdapter(listener, daoBankList, getContext());
            recyclerViewSex.setAdapter(adapterBank);
        }else if(field.equals("occupationPa")) {
            adapterOccupation = new OccupationAdapter(listener, occupationList, getContext());
            recyclerViewSex.setAdapter(adapterOccupation);
        }else if(field.equals("conditionPaymentList") || field.equals("conditionRenewList") || field.equals("policyTypeRenewList")) {
            adapterConditionPayment = new ConditionPaymentAdapter(listener, conditionPaymentList, getContext());
            recyclerViewSex.setAdapter(adapterConditionPayment);
        } else if(field.equals("conditionSearchClaimList")) {
            adapterConditionSearchClaim = new ConditionSearchClaimMOAdapter(listener, conditionSearchClaimList, getContext());
            recyclerViewSex.setAdapter(adapterConditionSearchClaim);
        }else {
            // Every remaining field, which covers the ResponsePrefixModel ones, uses this adapter
            // over daoList.
            adapterSex = new ChangeProfileSexAdapter(listener, daoList, getContext());
            recyclerViewSex.setAdapter(adapterSex);
        }
    }

    /**
     * Both lookups must succeed for the layout inflated in onCreateView, since later steps call
     * methods on these views without null checks.
     */
    private void initFindViewById(View view) {
        recyclerViewSex = view.findViewById(R.id.recycler_sex);
        txtTitle = view.findViewById(R.id.edt_title);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar() {
        // This is the sheet dialog's own window, not the host activity's, so the change ends
        // with the sheet.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        // With no dialog or no window, the method does nothing and the default background stays.
        if(window != null) {
            // The display metrics supply the screen height in pixels, which is used as the white
            // layer's top inset.
            DisplayMetrics metricr = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metricr);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            GradientDrawable actionBarDrawable = new GradientDrawable();
            actionBarDrawable.setShape(GradientDrawable.RECTANGLE);
            actionBarDrawable.setColor(Color.WHITE);
            // Layer order matters: index 1, the white rectangle, is drawn over index 0 and is the
            // layer that gets inset below.
            Drawable[] drawable = new Drawable[]{backgroundDrawable, actionBarDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(drawable);
            // Insetting the white layer's top by the full reported height pushes it below that
            // height. For example, with heightPixels 2000, white is drawn only where the window
            // reaches past 2000 pixels from its top.
            layerDrawable.setLayerInsetTop(1, metricr.heightPixels);
            // This replaces the dialog window's background drawable with the two-layer drawable.
            window.setBackgroundDrawable(layerDrawable);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            if(getActivity() != null) {
                onSelectSubDistrictListener = (OnSelectSubDistrictListener) getActivity();
                onSelectProvinceListener = (OnSelectProvinceListener) getActivity();
            }
        } catch (ClassCastException e) {
            Log.d("TAG", "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    /**
     * Sent for subDistrict and subDistrictSecond, with the chosen item's label, id, the field and
     * its zip code.
     */
    public interface OnSelectSubDistrictListener{
        void sendOnSelectSubDistrictListener(String label, String id, String field, String zipCode);
    }

    /**
     * Sent only for regisProvince, with label first and then id.
     */
    public interface OnSelectRegisProvinceListener{
        void sendOnSelectRegisProvinceListener(String label, String id);
    }

    /**
     * Sent for the three bank fields and the two month fields, with id first, then label, then
     * field.
     */
    public interface OnSelectBankListener{
        void sendOnSelectBankListener(String id, String label, String field);
    }

    /**
     * Sent for carsubmodel with every vehicle attribute the sub-model item carries, so the
     * receiver can fill its car details from one call.
     */
    public interface OnSelectCarSubModelListener{
        void sendOnSelectCarSubModelListener(
                String id,
                String label,
                String carYear,
                String carCc,
                String carSeat,
                String carWeight,
                String carBody,
                String carGroup,
                String suminsure,
                String field,
                String carCode
        );
    }

    /**
     * Default callback for every field not handled by another interface; it carries the
     * ResponsePrefixModel item's label, id, prvOic, ampOic and flag together with field.
     */
    public interface OnSelectProvinceListener{
        void sendOnSelectProvinceListener(
                String label,
                String id,
                String prvOic,
                String ampOic,
                String field,
                String flag
        );
    }

    /**
     * Sent for occupationPa, with id, label, significance and field.
     */
    public interface OnSelectOccupationListener{
        void sendOnSelectOccupationListener(
                String id,
                String label,
                String significance,
                String field
        );
    }

    /**
     * Shared by conditionPaymentList, conditionRenewList and policyTypeRenewList; field tells them
     * apart.
     */
    public interface OnSelectConditionPaymentListener{
        void sendOnSelectConditionPaymentListener(
                String id,
                String label,
                String field
        );
    }

    /**
     * Sent for conditionSearchClaimList with the chosen condition's id and label.
     */
    public interface OnSelectConditionSearchClaimListener {
        void sendOnSelectConditionSearchClaimListener(
                String id,
                String label
        );
    }
}
