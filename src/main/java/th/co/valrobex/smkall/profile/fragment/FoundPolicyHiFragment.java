/*
 * Shows one health-insurance policy from the customer profile held in Singleton, as a summary
 * block plus a rendered policy card with a detail overlay. The list index comes in through the
 * fragment arguments. onCreateView binds every view, reads the language and token from the default
 * SharedPreferences and maps the language to localeSend. setData then fills the summary, picks
 * card artwork by locale, and dispatches on package code and pattern to at most one setDataCard
 * method, which fills its own detail layout. A one-shot global-layout listener sizes the card
 * images and the overlay from the measured container width. Tapping the detail button marks an
 * unread policy as read, both in the shared model and through a Retrofit call, then opens
 * PolicyProfileActivity.
 */
package th.co.valrobex.smkall.profile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.profile.activity.PolicyProfileActivity;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Acts as its own click listener. checkDetail is the only view registered in initFindViewByID, and
 * onClick recognises it by reference comparison.
 */
public class FoundPolicyHiFragment extends Fragment implements View.OnClickListener {
    /**
     * content carries the read/unread background. contentCardHI wraps the card images; setData
     * hides it, and a card setter shows it again only when the policy has a cover object.
     */
    private RelativeLayout content, contentPolicyType, checkDetail, contentCardHI;
    private TextView txtTitle, txtInsurer, txtPolicyNo, txtTypePolicy, txtPackage, txtSuminsure, txtStartCoverage, txtEndCoverage;
    private ImageView imgBackCard, imgFrontCard;
    /**
     * contentDetailCard is the overlay that setSizeCardPa positions over the card images. Each
     * contentPc layout belongs to one card setter, and this code only ever makes it VISIBLE, never
     * hides it.
     */
    private LinearLayout contentDetailCard, contentPc632P02, contentPc632P05, contentPc632P13, contentPc632P16, contentPc632P17,
            contentPc652P03, contentPc690P00;
    /**
     * The P02 card views serve both pattern 02 and pattern 03. setDataCardPC632P02 switches their
     * title labels and product-title visibility by pattern.
     */
    private TextView txtNamePc632P02, txtNameTitlePc632P02, txtPolicyNoPc632P02, txtPolicyNoTitlePc632P02, txtProductTitlePc632P02;
    private TextView txtTimePc632P02, txtExpirePc632P02, txtSurgicalFeePc632P02, txtOpdPc632P02, txtIpdPc632P02, txtRoomFeePc632P02, txtAccidentFeePc632P02;
    private TextView txtDoctorFeePc632P02;
    private TextView txtNamePc632P05, txtNameTitlePc632P05, txtPolicyNoPc632P05, txtPolicyNoTitlePc632P05, txtProductTitlePc632P05;
    private TextView txtTimePc632P05, txtExpirePc632P05, txtOpdPc632P05, txtIpdPc632P05, txtRoomFeePc632P05;
    private TextView txtNamePc632P13, txtNameTitlePc632P13, txtPolicyNoPc632P13, txtPolicyNoTitlePc632P13, txtProductTitlePc632P13;
    private TextView txtTimePc632P13, txtExpirePc632P13, txtOpdPc632P13;
    private TextView txtNamePc652P03, txtNameTitlePc652P03, txtPolicyNoPc652P03, txtPolicyNoTitlePc652P03, txtProductTitlePc652P03;
    private TextView txtTimePc652P03, txtExpirePc652P03;
    private TextView txtNamePc690P00, txtNameTitlePc690P00, txtPolicyNoPc690P00, txtPolicyNoTitlePc690P00, txtProductTitlePc602P00;
    private TextView txtTimePc690P00, txtExpirePc690P00, txtIpdOpdPc690P00, txtDairyCompensationPc690P00;
    private TextView txtNamePc632P16, txtNameTitlePc632P16, txtPolicyNoPc632P16, txtPolicyNoTitlePc632P16, txtproductTitlePc632P16;
    private TextView txtExpirePc632P16, txtExpireTitlePc632P16, txtIpdPc632P16, txtIpdTitlePc632P16, txtRoomFeePc632P16, txtHospitalPc632P16;
    private TextView txtNamePc632P17, txtNameTitlePc632P17, txtPolicyNoPc632P17, txtPolicyNoTitlePc632P17, txtproductTitlePc632P17;
    private TextView txtExpirePc632P17, txtExpireTitlePc632P17, txtIpdPc632P17, txtIpdTitlePc632P17, txtRoomFeePc632P17;
    /**
     * The two cancer amounts are filled independently. Each shows not_cover when its value is null
     * or zero.
     */
    private TextView txtCoverNotSkinCancerPc652P03, txtCoverSkinCancerPc652P03;

    /**
     * Both fields are filled by initLanguage from the default SharedPreferences. langSelected
     * falls back to an empty string when the key is absent.
     */
    private SharedPreferences sharedPreferences;
    private String langSelected;

    /**
     * Either "TH" or "EN", set by checkLocaleSelected only when langSelected is exactly "th" or
     * "en". For any other stored value it stays null.
     */
    private String localeSend;
    private String accessToken;
    /**
     * Built in initLanguage as "bearer " followed by the stored token. An absent token yields just
     * the prefix.
     */
    private String Authorization;
    /**
     * Holds the policy read from the Singleton list at position. setData, every card setter, the
     * layout listener and onClick all read it, so it must be assigned before any of them run.
     */
    private ResponseCustomerProfileModel.CustomerPolicy policyDao;
    /**
     * Index into the Singleton customer-policy list, read from the fragment arguments. It stays
     * null when the fragment was created without arguments.
     */
    private Integer position;
    /**
     * Two-decimal grouped format. Nothing in the shown code uses it; the integer format below does
     * all amount formatting.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Grouped format with no fraction digits. For example 1500000 becomes "1,500,000". Fractional
     * values round with DecimalFormat's default HALF_EVEN, so 2.5 becomes "2".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * Retrofit proxy for the API interface, created anew on each updateReadFlag call.
     */
    private Interface service;

    /**
     * widthCard is in pixels: the measured width of contentCardHI minus 16dp, computed inside the
     * layout listener. Every card and overlay size derives from it.
     */
    private int widthCard, heightCard;

    /**
     * Stores position in the argument Bundle so it survives fragment recreation. putInt unboxes
     * the Integer, so passing null throws NullPointerException here.
     */
    public static FoundPolicyHiFragment newInstance(Integer position) {
        FoundPolicyHiFragment fragment = new FoundPolicyHiFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list index. Every later Singleton lookup depends on it, so it must be a
        // valid index into the customer-policy list.
        if (getArguments() != null) position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_found_policy_hi, container, false);

        initInstances(view, savedInstanceState);
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initInstances(View rootView, @Nullable Bundle savedInstanceState) {
        // Order matters. Views must be bound before anything writes to them, and
        // checkLocaleSelected must run before setData, which branches on localeSend.
        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();

        setData();
    }

    private void setData() {
        // This fresh object is replaced a few steps later by the list element, so none of its
        // values are ever shown.
        policyDao = new ResponseCustomerProfileModel.CustomerPolicy();
        // A blank read flag keeps the layout's default background. Only the exact value "N"
        // switches content to the unread shape, and onClick reverses that.
        if (!StringUtils.isBlank(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag())) {
            if (Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag().equals("N")) {
                content.setBackground(getResources().getDrawable(R.drawable.shape_unread));
            }

        }
        policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);
        Log.e("policyDao", new Gson().toJson(policyDao));
        txtInsurer.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());
        txtPolicyNo.setText(policyDao.getPolicyNumberFormat());
        txtTitle.setText(policyDao.getProductDesc());
        txtTypePolicy.setText(policyDao.getProductDesc());
        txtPackage.setText(policyDao.getCampaignName());
        // getSuminsure must hold a plain integer string. For example "500000" becomes "500,000"
        // plus the baht label, while a value such as "500000.00" or a blank makes parseInt throw
        // NumberFormatException.
        txtSuminsure.setText(numFormatInt.format(Integer.parseInt(policyDao.getSuminsure())) + " " + getResources().getString(R.string.txt_baht));
        // Hidden until a card setter confirms a cover object exists. If no setter matches, the
        // card stays hidden.
        contentCardHI.setVisibility(View.GONE);
        // The listener is registered now but fires only after the next layout pass. By then the
        // dispatch below has already chosen and filled the detail layout.
        setSizeCardPa();
        // setData needs localeSend to be "TH" or "EN". With any other stored language neither
        // branch runs, and the dates and card artwork keep their layout defaults.
        if (localeSend.equals("TH")) {
            // Splits dd/MM/yyyy on "/" and adds 543 to the third part to get the Thai Buddhist-era
            // year; day and month stay as text. The date needs at least three parts with a numeric
            // year, or parseInt or the array index throws.
            String[] separAsStart = policyDao.getEffectiveDateSrt().trim().split("/"); // date start
            String year = String.valueOf(Integer.parseInt(separAsStart[2]) + 543);
            String dateStart = separAsStart[0] + "/" + separAsStart[1] + "/" + year;

            String[] separAsEnd = policyDao.getExpiryDateSrt().trim().split("/"); // date end
            year = String.valueOf(Integer.parseInt(separAsEnd[2]) + 543);
            String dateEnd = separAsEnd[0] + "/" + separAsEnd[1] + "/" + year;

            txtStartCoverage.setText(dateStart);
            txtEndCoverage.setText(dateEnd);

            // Only pattern 02 with the health package gets the distinct front and back artwork.
            // Every other combination, including a blank pattern or package, gets the generic Thai
            // back image and keeps the layout's front image.
            if (!StringUtils.isBlank(policyDao.getPattern()) && !StringUtils.isBlank(policyDao.getPackageCode())) {
                if (policyDao.getPattern().equals("02") && policyDao.getPackageCode().equals(getResources().getString(R.string.pattern_hi_health))) {
                    imgFrontCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_front_card_hi_tamfit));
                    imgBackCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_card_hi_tamfit_th));
                } else {
                    imgBackCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_card_hi_healthcare_th));
                }
            } else {
                imgBackCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_card_hi_healthcare_th));
            }
        } else if (localeSend.equals("EN")) {
            // English shows both dates exactly as received, only trimmed, with no year conversion.
            txtStartCoverage.setText(policyDao.getEffectiveDateSrt().trim());
            txtEndCoverage.setText(policyDao.getExpiryDateSrt().trim());

            if (!StringUtils.isBlank(policyDao.getPattern()) && !StringUtils.isBlank(policyDao.getPackageCode())) {
                if (policyDao.getPattern().equals("02") && policyDao.getPackageCode().equals(getResources().getString(R.string.pattern_hi_health))) {
                    imgFrontCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_front_card_hi_tamfit));
                    imgBackCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_card_hi_tamfit_en));
                } else {
                    imgBackCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_card_hi_healthcare_en));
                }
            } else {
                imgBackCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_card_hi_healthcare_en));
            }
        }

        // Unmatched combinations, such as an unknown package, a blank pattern, or a cancer package
        // whose pattern is not "04", call no setter. That leaves no detail layout shown and
        // contentCardHI hidden.
        if (!StringUtils.isBlank(policyDao.getPackageCode())) {
            // healthcare : PC632-* cancer : PC652-P03 dengue : PC690-P00
            if (policyDao.getPackageCode().equals(getResources().getString(R.string.pattern_hi_health))) {
                if (!StringUtils.isBlank(policyDao.getPattern())) {
                    // 02, 03 : PC632-P02 card
                    if (policyDao.getPattern().equals("02") || policyDao.getPattern().equals("03")) {
                        setDataCardPC632P02();
                    } else if (policyDao.getPattern().equals("05")) {
                        setDataCardPC632P05();
                    } else if (policyDao.getPattern().equals("13")) {
                        setDataCardPC632P13();
                    } else if (policyDao.getPattern().equals("16")) {
                        setDataCardPC632P16();
                    } else if (policyDao.getPattern().equals("17")) {
                        setDataCardPC632P17();
                    }
                }
            } else if (policyDao.getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                // 04 : cancer card
                if (!StringUtils.isBlank(policyDao.getPattern())) {
                    if (policyDao.getPattern().equals("04")) {
                        setDataCardPC652P03();
                    }
                }
            } else if (policyDao.getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                // 00 : Dengue
                if (!StringUtils.isBlank(policyDao.getPattern())) {
                    if (policyDao.getPattern().equals("00")) {
                        setDataCardPC690P00();
                    }
                }
            }
        }
    }

    // Dengue
    private void setDataCardPC690P00() {
        // Fills the dengue card: the fixed product title, name and policy labels from resources,
        // the holder's full name, and the policy number, shown as "-" when blank.
        contentPc690P00.setVisibility(View.VISIBLE);

        txtProductTitlePc602P00.setText("ประกันภัยไข้เลือดออก");
        txtNameTitlePc690P00.setText(getResources().getString(R.string.name_tamfit_card));
        txtPolicyNoTitlePc690P00.setText(getResources().getString(R.string.policy_no_tamfit_card));
        txtNamePc690P00.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());

        if (!StringUtils.isBlank(policyDao.getPolicyNumberFormat())) {
            txtPolicyNoPc690P00.setText(policyDao.getPolicyNumberFormat());
        } else {
            txtPolicyNoPc690P00.setText("-");
        }

        Log.e("policyDao", new Gson().toJson(policyDao));

        // Both amounts start at not_cover, so each keeps a defined text on every path below,
        // including a null cover.
        txtIpdOpdPc690P00.setText(getResources().getString(R.string.not_cover));
        txtDairyCompensationPc690P00.setText(getResources().getString(R.string.not_cover));

        if (policyDao.getCover() != null) {
            // When both amounts are null only the OPD/IPD text is rewritten; the daily
            // compensation keeps the not_cover default set above.
            if (policyDao.getCover().getOpdIpd() == null && policyDao.getCover().getDailyCompensation() == null) {
                txtIpdOpdPc690P00.setText(getResources().getString(R.string.not_cover));
            } else {
                if (policyDao.getCover().getOpdIpd() != null) {
                    // A zero OPD/IPD amount counts as not covered. Otherwise it gets grouping plus
                    // a fixed Thai per-time/per-year suffix, for example 20000 becomes "20,000"
                    // and the suffix.
                    if (policyDao.getCover().getOpdIpd() == 0) {
                        txtIpdOpdPc690P00.setText(getResources().getString(R.string.not_cover));
                    } else {
                        txtIpdOpdPc690P00.setText(numFormatInt.format(policyDao.getCover().getOpdIpd()) + " บาท/ครั้ง/ปี");
                    }
                } else {
                    txtIpdOpdPc690P00.setText(getResources().getString(R.string.not_cover));
                }

                // Only null falls back to not_cover here. A zero daily compensation is formatted
                // as "0" with its fixed Thai suffix.
                if (policyDao.getCover().getDailyCompensation() != null) {
                    txtDairyCompensationPc690P00.setText(numFormatInt.format(policyDao.getCover().getDailyCompensation()) + " บาท/วัน ไม่เกิน 30 วัน/ครั้ง");
                } else {
                    txtDairyCompensationPc690P00.setText(getResources().getString(R.string.not_cover));
                }
            }
            // The card container is shown only when a cover object exists, even if every amount
            // inside it ends up as not_cover.
            contentCardHI.setVisibility(View.VISIBLE);
        } else {
            txtIpdOpdPc690P00.setText(getResources().getString(R.string.not_cover));
        }

        if (!StringUtils.isBlank(policyDao.getExpiryDateSrt())) {
            // Always formatted with "TH", whatever localeSend is, so the detail card shows Thai
            // dates even in the English UI.
            txtExpirePc690P00.setText(PatternInput.changeDateStrToDateShowFull(policyDao.getExpiryDateSrt(), "TH"));
        } else {
            txtExpirePc690P00.setText("-");
        }
        // A fixed Thai expiry time, set without looking at any policy data.
        txtTimePc690P00.setText("24:00 น.");
    }

    // cancer
    private void setDataCardPC652P03() {
        // Fills the cancer card: the fixed title, labels from resources, the name, and the policy
        // number or "-". It then sets two amounts independently; each shows not_cover for null or
        // zero and otherwise grouping plus a Thai baht suffix, for example 100000 becomes
        // "100,000".
        contentPc652P03.setVisibility(View.VISIBLE);

        txtProductTitlePc652P03.setText("ประกันภัยโรคมะเร็ง");
        txtNameTitlePc652P03.setText(getResources().getString(R.string.name_yungfit_card));
        txtPolicyNoTitlePc652P03.setText(getResources().getString(R.string.policy_no_yungfit_card));
        txtNamePc652P03.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());

        if (!StringUtils.isBlank(policyDao.getPolicyNumberFormat())) {
            txtPolicyNoPc652P03.setText(policyDao.getPolicyNumberFormat());
        } else {
            txtPolicyNoPc652P03.setText("-");
        }

        if (policyDao.getCover() != null) {
            if (policyDao.getCover().getWithoutSkin() != null) {
                if (policyDao.getCover().getWithoutSkin() == 0) {
                    txtCoverNotSkinCancerPc652P03.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtCoverNotSkinCancerPc652P03.setText(numFormatInt.format(policyDao.getCover().getWithoutSkin()) + " บาท");
                }
            } else {
                txtCoverNotSkinCancerPc652P03.setText(getResources().getString(R.string.not_cover));
            }

            if (policyDao.getCover().getWithSkin() != null) {
                if (policyDao.getCover().getWithSkin() == 0) {
                    txtCoverSkinCancerPc652P03.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtCoverSkinCancerPc652P03.setText(numFormatInt.format(policyDao.getCover().getWithSkin()) + " บาท");
                }
            } else {
                txtCoverSkinCancerPc652P03.setText(getResources().getString(R.string.not_cover));
            }
            // The container is shown only with a cover object. Without one, both amounts take
            // not_cover in the else branch.
            contentCardHI.setVisibility(View.VISIBLE);
        } else {
            txtCoverNotSkinCancerPc652P03.setText(getResources().getString(R.string.not_cover));
            txtCoverSkinCancerPc652P03.setText(getResources().getString(R.string.not_cover));
        }

        if (!StringUtils.isBlank(policyDao.getExpiryDateSrt())) {
            // The expiry date again uses the "TH" format regardless of the UI language.
            txtExpirePc652P03.setText(PatternInput.changeDateStrToDateShowFull(policyDao.getExpiryDateSrt(), "TH"));
        } else {
            txtExpirePc652P03.setText("-");
        }

        // This card's fixed time differs from the dengue and other healthcare cards.
        txtTimePc652P03.setText("16:30 น.");
    }

    // healthcare
    private void setDataCardPC632P17() {
        // Fills the healthcare variant 17 card from fixed Thai labels. It sets an IPD amount and a
        // combined room-fee line, and puts the expiry date and time together in one field.
        contentPc632P17.setVisibility(View.VISIBLE);

        txtproductTitlePc632P17.setText("ประกันสุขภาพเอ็กซ์ตร้า");
        txtNameTitlePc632P17.setText("ชื่อผู้เอาประกัน");
        txtNamePc632P17.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());
        txtPolicyNoTitlePc632P17.setText("กรมธรรม์เลขที่");

        if (!StringUtils.isBlank(policyDao.getPolicyNumberFormat())) {
            txtPolicyNoPc632P17.setText(policyDao.getPolicyNumberFormat());
        } else {
            txtPolicyNoPc632P17.setText("-");
        }

        // IPD starts as not_cover and is overwritten only by a non-null, non-zero amount. A
        // missing cover object therefore leaves not_cover in place.
        txtIpdPc632P17.setText(getResources().getString(R.string.not_cover));
        txtIpdTitlePc632P17.setText("ผู้ป่วยใน");

        if (policyDao.getCover() != null) {
            if (policyDao.getCover().getIpd() != null) {
                if (policyDao.getCover().getIpd() != 0) {
                    txtIpdPc632P17.setText(numFormatInt.format(policyDao.getCover().getIpd()) + " บาท/ครั้ง/ปี");
                }
            }

            // Both room parts start as not_cover and are replaced below only when real data
            // exists.
            String strRoomFeeDay = "ห้องปกติ " + getResources().getString(R.string.not_cover);
            String strIcuCcu = " | ห้อง ICU,CCU " + getResources().getString(R.string.not_cover);

            if (policyDao.getCover().getRoomFeeDay() != null) {
                if (policyDao.getCover().getRoomFeeDay() != 0) {
                    strRoomFeeDay = "ห้องปกติ " + numFormatInt.format(policyDao.getCover().getRoomFeeDay()) + " บาท/วัน";
                }
            }

            // icuCcu is a String. When PatternInput.isNumeric accepts it, it is parsed as a double
            // and grouped, so "6000" becomes "6,000" with a per-day suffix; any other text is
            // shown verbatim after the label.
            if (!StringUtils.isBlank(policyDao.getCover().getIcuCcu())) {
                if (PatternInput.isNumeric(policyDao.getCover().getIcuCcu())) {
                    strIcuCcu = " | ห้อง ICU,CCU " + numFormatInt.format(Double.parseDouble(policyDao.getCover().getIcuCcu())) + " บาท/วัน";
                } else {
                    strIcuCcu = " | ห้อง ICU,CCU " + policyDao.getCover().getIcuCcu();
                }
            }

            // For example roomFeeDay 3000 and icuCcu "6000" give the room-fee prefix, the
            // normal-room part with "3,000", " | ", then the ICU part with "6,000". Without a
            // cover object this text is never set and keeps its layout value.
            txtRoomFeePc632P17.setText("ค่าห้อง " + strRoomFeeDay + strIcuCcu);

            contentCardHI.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isBlank(policyDao.getExpiryDateSrt())) {
            // The time is appended to the expiry date itself, because this layout has no separate
            // time view. A blank expiry shows only "-" with no time.
            txtExpirePc632P17.setText(PatternInput.changeDateStrToDateShowFull(policyDao.getExpiryDateSrt(), "TH") + " 24:00 น.");
        } else {
            txtExpirePc632P17.setText("-");
        }
    }

    // healthcare
    private void setDataCardPC632P16() {
        // Follows the same flow as setDataCardPC632P17: default-then-override IPD, a room line
        // combining normal and ICU/CCU parts, and the date plus time in one field. It uses its own
        // fixed product title.
        contentPc632P16.setVisibility(View.VISIBLE);

        txtproductTitlePc632P16.setText("ประกันสุขภาพคุ้มค่า");
        txtNameTitlePc632P16.setText("ชื่อผู้เอาประกัน");
        txtNamePc632P16.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());
        txtPolicyNoTitlePc632P16.setText("กรมธรรม์เลขที่");

        if (!StringUtils.isBlank(policyDao.getPolicyNumberFormat())) {
            txtPolicyNoPc632P16.setText(policyDao.getPolicyNumberFormat());
        } else {
            txtPolicyNoPc632P16.setText("-");
        }

        txtIpdPc632P16.setText(getResources().getString(R.string.not_cover));
        txtIpdTitlePc632P16.setText("ผู้ป่วยใน");

        if (policyDao.getCover() != null) {
            if (policyDao.getCover().getIpd() != null) {
                if (policyDao.getCover().getIpd() != 0) {
                    txtIpdPc632P16.setText(numFormatInt.format(policyDao.getCover().getIpd()) + " บาท/ครั้ง/ปี");
                }
            }

            String strRoomFeeDay = "ห้องปกติ " + getResources().getString(R.string.not_cover);
            String strIcuCcu = " | ห้อง ICU,CCU " + getResources().getString(R.string.not_cover);

            if (policyDao.getCover().getRoomFeeDay() != null) {
                if (policyDao.getCover().getRoomFeeDay() != 0) {
                    strRoomFeeDay = "ห้องปกติ " + numFormatInt.format(policyDao.getCover().getRoomFeeDay()) + " บาท/วัน";
                }
            }

            if (!StringUtils.isBlank(policyDao.getCover().getIcuCcu())) {
                if (PatternInput.isNumeric(policyDao.getCover().getIcuCcu())) {
                    strIcuCcu = " | ห้อง ICU,CCU " + numFormatInt.format(Double.parseDouble(policyDao.getCover().getIcuCcu())) + " บาท/วัน";
                } else {
                    strIcuCcu = " | ห้อง ICU,CCU " + policyDao.getCover().getIcuCcu();
                }
            }

            // Shows the same layout as the variant 17 card: prefix, normal-room part, " | " and
            // ICU part. It stays unset when the cover object is null.
            txtRoomFeePc632P16.setText("ค่าห้อง " + strRoomFeeDay + strIcuCcu);

            contentCardHI.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isBlank(policyDao.getExpiryDateSrt())) {
            txtExpirePc632P16.setText(PatternInput.changeDateStrToDateShowFull(policyDao.getExpiryDateSrt(), "TH") + " 24:00 น.");
        } else {
            txtExpirePc632P16.setText("-");
        }
        // A fixed Thai notice, set unconditionally, even when there is no cover object.
        txtHospitalPc632P16.setText("โปรดตรวจสอบสถานพยาบาลก่อน Tel.02-000-0000");
    }

    // healthcare
    private void setDataCardPC632P13() {
        // Fills the OPD-only healthcare card, reusing the name and policy-number labels from
        // resources that the cancer card also uses.
        contentPc632P13.setVisibility(View.VISIBLE);
        txtProductTitlePc632P13.setText("ประกันสุขภาพ OPD21+");
        txtPolicyNoTitlePc632P13.setText(getResources().getString(R.string.policy_no_yungfit_card));
        txtNameTitlePc632P13.setText(getResources().getString(R.string.name_yungfit_card));
        txtNamePc632P13.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());

        if (!StringUtils.isBlank(policyDao.getPolicyNumberFormat())) {
            txtPolicyNoPc632P13.setText(policyDao.getPolicyNumberFormat());
        } else {
            txtPolicyNoPc632P13.setText("-");
        }

        if (policyDao.getCover() != null) {
            // A zero or null OPD shows not_cover. Otherwise it is grouped and given a fixed Thai
            // per-day and per-year-count suffix, for example 1000 becomes "1,000" and the suffix.
            if (policyDao.getCover().getOpd() != null) {
                if (policyDao.getCover().getOpd() == 0) {
                    txtOpdPc632P13.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtOpdPc632P13.setText(numFormatInt.format(policyDao.getCover().getOpd()) + " บาท/วัน (30 ครั้ง/ปี)");
                }
            } else {
                txtOpdPc632P13.setText(getResources().getString(R.string.not_cover));
            }
            contentCardHI.setVisibility(View.VISIBLE);
        } else {
            txtOpdPc632P13.setText(getResources().getString(R.string.not_cover));
        }

        if (!StringUtils.isBlank(policyDao.getExpiryDateSrt())) {
            txtExpirePc632P13.setText(PatternInput.changeDateStrToDateShowFull(policyDao.getExpiryDateSrt(), "TH"));
        } else {
            txtExpirePc632P13.setText("-");
        }
        // A fixed expiry time, kept in a separate view from the date.
        txtTimePc632P13.setText("24:00 น.");
    }

    // healthcare
    private void setDataCardPC632P05() {
        // Fills the lump-sum healthcare card: OPD, a combined IPD text with per-time and per-year
        // parts, and a room-fee text that can mention the IPD limit.
        contentPc632P05.setVisibility(View.VISIBLE);

        txtProductTitlePc632P05.setText("ประกันสุขภาพเหมาจ่าย");
        txtNameTitlePc632P05.setText(getResources().getString(R.string.name_tamfit_card));
        txtPolicyNoTitlePc632P05.setText(getResources().getString(R.string.policy_no_tamfit_card));
        txtNamePc632P05.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());

        if (!StringUtils.isBlank(policyDao.getPolicyNumberFormat())) {
            txtPolicyNoPc632P05.setText(policyDao.getPolicyNumberFormat());
        } else {
            txtPolicyNoPc632P05.setText("-");
        }

        if (policyDao.getCover() != null) {
            if (policyDao.getCover().getOpd() != null) {
                if (policyDao.getCover().getOpd() == 0) {
                    txtOpdPc632P05.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtOpdPc632P05.setText(numFormatInt.format(policyDao.getCover().getOpd()) + " บาท");
                }
            } else {
                txtOpdPc632P05.setText(getResources().getString(R.string.not_cover));
            }

            // All four pieces start empty, so a missing half is simply left out of the joined
            // text.
            String strIPd = "", strIpdYear = "", strRoomFeeDays = "", strSubIpdFix = "";

            // Runs when at least one IPD value exists. Zero is not mapped to not_cover here, and
            // one missing side leaves a stray space. For example ipd 50000 with ipdYear null gives
            // "50,000" with the per-time label and a trailing space.
            if (policyDao.getCover().getIpd() != null || policyDao.getCover().getIpdYear() != null) {
                if (policyDao.getCover().getIpd() != null) {
                    strIPd = numFormatInt.format(policyDao.getCover().getIpd()) + " " + getResources().getString(R.string.baht_per_time);
                }
                if (policyDao.getCover().getIpdYear() != null) {
                    strIpdYear = numFormatInt.format(policyDao.getCover().getIpdYear()) + " " + getResources().getString(R.string.baht_per_year);
                }
                txtIpdPc632P05.setText(strIPd + " " + strIpdYear);
            } else {
                txtIpdPc632P05.setText(getResources().getString(R.string.not_cover));
            }

            if (policyDao.getCover().getRoomFeeDay() != null) {
                if (policyDao.getCover().getRoomFeeDay() == 0) {
                    strRoomFeeDays = getResources().getString(R.string.not_cover);
                } else {
                    strRoomFeeDays = numFormatInt.format(policyDao.getCover().getRoomFeeDay()) + " " + getResources().getString(R.string.baht_per_days);

                    // With a non-zero room fee and a non-zero IPD, a note in brackets repeats the
                    // IPD limit. strIPd is reused without its unit, and the unit is added inside
                    // the bracket.
                    if (policyDao.getCover().getIpd() != null) {
                        if (policyDao.getCover().getIpd() != 0) {
                            strIPd = numFormatInt.format(policyDao.getCover().getIpd());
                            strSubIpdFix = " (รวมในวงเงินผู้ป่วยใน " + strIPd + " " + getResources().getString(R.string.baht_per_time) + ")";
                        }
                    }
                }
            } else {
                strRoomFeeDays = getResources().getString(R.string.not_cover);
            }
            // For example roomFeeDay 2000 and ipd 50000 give "2,000" with the per-days label,
            // followed by the bracketed note containing "50,000" with the per-time label. A zero
            // or null room fee gives only not_cover, with no note.
            txtRoomFeePc632P05.setText(strRoomFeeDays + strSubIpdFix);

            contentCardHI.setVisibility(View.VISIBLE);
        } else {
            // Without a cover object, all three amounts fall back to not_cover together.
            txtOpdPc632P05.setText(getResources().getString(R.string.not_cover));
            txtIpdPc632P05.setText(getResources().getString(R.string.not_cover));
            txtRoomFeePc632P05.setText(getResources().getString(R.string.not_cover));
        }

        if (!StringUtils.isBlank(policyDao.getExpiryDateSrt())) {
            txtExpirePc632P05.setText(PatternInput.changeDateStrToDateShowFull(policyDao.getExpiryDateSrt(), "TH"));
        } else {
            txtExpirePc632P05.setText("-");
        }
        txtTimePc632P05.setText("24:00 น.");
    }

    // healthcare
    private void setDataCardPC632P02() {
        // Fills the card shared by patterns 02 and 03: pattern-specific labels, then six amounts
        // that each follow the same rule.
        contentPc632P02.setVisibility(View.VISIBLE);

        // Only "02" and "03" change the title views. setData only calls this method for those two
        // values, so the layout defaults never show.
        if (!StringUtils.isBlank(policyDao.getPattern())) {
            // tamfit card
            if (policyDao.getPattern().equals("02")) {
                // Pattern 02 hides the product title entirely, while pattern 03 shows it with a
                // fixed Thai product name.
                txtProductTitlePc632P02.setVisibility(View.GONE);
                txtPolicyNoTitlePc632P02.setText(getResources().getString(R.string.policy_no_tamfit_card));
                txtNameTitlePc632P02.setText("ชื่อผู้เอาประกัน");

                // yungfit card
            } else if (policyDao.getPattern().equals("03")) {
                txtProductTitlePc632P02.setVisibility(View.VISIBLE);
                txtPolicyNoTitlePc632P02.setText(getResources().getString(R.string.policy_no_yungfit_card));
                txtNameTitlePc632P02.setText(getResources().getString(R.string.name_yungfit_card));

                txtProductTitlePc632P02.setText("ประกันสุขภาพ 60 ยังฟิต");
            }
        }

        txtNamePc632P02.setText(policyDao.getTitleName() + " " + policyDao.getFirstName() + " " + policyDao.getLastName());
        if (!StringUtils.isBlank(policyDao.getPolicyNumberFormat())) {
            txtPolicyNoPc632P02.setText(policyDao.getPolicyNumberFormat());
        } else {
            txtPolicyNoPc632P02.setText("-");
        }

        // Each of the six amounts maps null or zero to not_cover, and otherwise to grouping plus a
        // baht suffix, for example 3000 becomes "3,000". The six checks are independent, so one
        // missing value does not affect the rest.
        if (policyDao.getCover() != null) {
            if (policyDao.getCover().getAccidentFee() != null) {
                if (policyDao.getCover().getAccidentFee() == 0) {
                    txtAccidentFeePc632P02.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtAccidentFeePc632P02.setText(numFormatInt.format(policyDao.getCover().getAccidentFee()) + " บาท");
                }
            } else {
                txtAccidentFeePc632P02.setText(getResources().getString(R.string.not_cover));
            }

            if (policyDao.getCover().getRoomFee() != null) {
                if (policyDao.getCover().getRoomFee() == 0) {
                    txtRoomFeePc632P02.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtRoomFeePc632P02.setText(numFormatInt.format(policyDao.getCover().getRoomFee()) + " บาท");
                }
            } else {
                txtRoomFeePc632P02.setText(getResources().getString(R.string.not_cover));
            }

            if (policyDao.getCover().getIpd() != null) {
                if (policyDao.getCover().getIpd() == 0) {
                    txtIpdPc632P02.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtIpdPc632P02.setText(numFormatInt.format(policyDao.getCover().getIpd()) + " บาท");
                }
            } else {
                txtIpdPc632P02.setText(getResources().getString(R.string.not_cover));
            }

            if (policyDao.getCover().getSurgicalFee() != null) {
                if (policyDao.getCover().getSurgicalFee() == 0) {
                    txtSurgicalFeePc632P02.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtSurgicalFeePc632P02.setText(numFormatInt.format(policyDao.getCover().getSurgicalFee()) + " บาท");
                }
            } else {
                txtSurgicalFeePc632P02.setText(getResources().getString(R.string.not_cover));
            }

            if (policyDao.getCover().getOpd() != null) {
                if (policyDao.getCover().getOpd() == 0) {
                    txtOpdPc632P02.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtOpdPc632P02.setText(numFormatInt.format(policyDao.getCover().getOpd()) + " บาท");
                }
            } else {
                txtOpdPc632P02.setText(getResources().getString(R.string.not_cover));
            }

            if (policyDao.getCover().getDoctorFee() != null) {
                if (policyDao.getCover().getDoctorFee() == 0) {
                    txtDoctorFeePc632P02.setText(getResources().getString(R.string.not_cover));
                } else {
                    txtDoctorFeePc632P02.setText(numFormatInt.format(policyDao.getCover().getDoctorFee()) + " บาท");
                }
            } else {
                txtDoctorFeePc632P02.setText(getResources().getString(R.string.not_cover));
            }

            contentCardHI.setVisibility(View.VISIBLE);
        } else {
            // Without a cover object, all six amounts show not_cover and contentCardHI stays
            // hidden.
            txtAccidentFeePc632P02.setText(getResources().getString(R.string.not_cover));
            txtRoomFeePc632P02.setText(getResources().getString(R.string.not_cover));
            txtIpdPc632P02.setText(getResources().getString(R.string.not_cover));
            txtSurgicalFeePc632P02.setText(getResources().getString(R.string.not_cover));
            txtOpdPc632P02.setText(getResources().getString(R.string.not_cover));
            txtDoctorFeePc632P02.setText(getResources().getString(R.string.not_cover));
        }

        if (!StringUtils.isBlank(policyDao.getExpiryDateSrt())) {
            txtExpirePc632P02.setText(PatternInput.changeDateStrToDateShowFull(policyDao.getExpiryDateSrt(), "TH"));
        } else {
            txtExpirePc632P02.setText("-");
        }
        // A fixed time, the same one the cancer card uses and different from the other healthcare
        // cards.
        txtTimePc632P02.setText("16:30 น.");
    }

    /**
     * Sizes the card once, after the first layout, when widths are known. The images get a 306:482
     * height-to-width ratio. The overlay defaults to two thirds of the card height with a top
     * margin of one third. For example widthCard 964 px gives 964x612 images, an overlay 408 px
     * tall and a 204 px margin; pattern 02 health instead gives 306 px and 290 px.
     */
    private void setSizeCardPa() {
        contentCardHI.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                // getActivity() must still be non-null when the callback runs, which the code
                // assumes without checking.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                // Pixels divided by density give dp, despite the variable names. For example 1080
                // px at density 2.625 is about 411 dp, below both thresholds, so the margins are
                // 16dp.
                float yInches = height / displaymetrics.density;
                float xInches = width / displaymetrics.density;
                // smallest screen side in dp
                float maxInches = Math.min(yInches, xInches);

                // Removed before any setLayoutParams call, because each of those requests another
                // layout. Without removal the callback would fire again on every pass.
                contentCardHI.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Subtracts 16dp from the container width, so the card is narrower than its
                // container by that amount.
                widthCard = (contentCardHI.getMeasuredWidth() - convertDpToPx(16));
                heightCard = (contentCardHI.getMeasuredHeight());

                // Multiplying before dividing keeps integer precision. int overflow needs widths
                // above roughly seven million pixels.
                int mgTop = (widthCard * 306) / 1446;
                // These parameter types assume the images sit in a LinearLayout and
                // contentDetailCard in a RelativeLayout. Changing those parents in the layout file
                // means changing the types here too.
                imgBackCard.setLayoutParams(new LinearLayout.LayoutParams(widthCard, ((widthCard * 306) / 482)));
                imgFrontCard.setLayoutParams(new LinearLayout.LayoutParams(widthCard, ((widthCard * 306) / 482)));

                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(widthCard, (widthCard * 306 * 2 / 1446));

                if (!StringUtils.isBlank(policyDao.getPattern()) && !StringUtils.isBlank(policyDao.getPackageCode())) {
                    // Uses the same pattern-02-plus-health test as the artwork choice in setData,
                    // so the overlay geometry stays matched to the distinct card image.
                    if (policyDao.getPattern().equals("02") && policyDao.getPackageCode().equals(getResources().getString(R.string.pattern_hi_health))) {
                        param = new RelativeLayout.LayoutParams(widthCard, (((widthCard * 306) / 964)));

                        mgTop = ((widthCard * 290) / 964);
                    }
                }

                // The side margins grow with the smallest screen side: 56dp at 720dp or more, 32dp
                // from 600dp, and 16dp otherwise. The top margin is always the computed mgTop.
                if (maxInches >= 720) {
                    param.setMargins(convertDpToPx(56), mgTop, convertDpToPx(56), 0);
                } else if (maxInches >= 600) {
                    param.setMargins(convertDpToPx(32), mgTop, convertDpToPx(32), 0);
                } else {
                    param.setMargins(convertDpToPx(16), mgTop, convertDpToPx(16), 0);
                }
                contentDetailCard.setLayoutParams(param);
            }
        });
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel. For example 10dp at
     * density 1.33 is 13.3, which becomes 13 px.
     */
    private int convertDpToPx(int dp) {
        float px = dp * getResources().getDisplayMetrics().density;
        return Math.round(px);
    }

    /**
     * Must run before every other view access. It also registers checkDetail as the only view that
     * reaches onClick.
     */
    private void initFindViewByID(View rootView) {
        content = rootView.findViewById(R.id.content);
        contentPolicyType = rootView.findViewById(R.id.content_policy_type);
        txtTitle = rootView.findViewById(R.id.txt_title);
        txtInsurer = rootView.findViewById(R.id.txt_insurer);
        txtPolicyNo = rootView.findViewById(R.id.txt_policy_no);
        txtTypePolicy = rootView.findViewById(R.id.txt_type_policy);
        txtPackage = rootView.findViewById(R.id.txt_package);
        txtSuminsure = rootView.findViewById(R.id.txt_suminsure);
        txtStartCoverage = rootView.findViewById(R.id.txt_start_date_protection);
        txtEndCoverage = rootView.findViewById(R.id.txt_end_date_protection);
        checkDetail = rootView.findViewById(R.id.check_detail);
        checkDetail.setOnClickListener(this);

        contentCardHI = rootView.findViewById(R.id.content_card_hi);
        imgBackCard = rootView.findViewById(R.id.img_back_card);
        imgFrontCard = rootView.findViewById(R.id.img_front_card);

        contentDetailCard = rootView.findViewById(R.id.content_detail_card);
        contentPc632P02 = rootView.findViewById(R.id.content_pc632_p02);
        txtNamePc632P02 = rootView.findViewById(R.id.txt_name_pc632_p02);
        txtNameTitlePc632P02 = rootView.findViewById(R.id.txt_name_title_pc632_p02);
        txtPolicyNoPc632P02 = rootView.findViewById(R.id.txt_policy_no_pc632_p02);
        txtPolicyNoTitlePc632P02 = rootView.findViewById(R.id.txt_policy_no_title_pc632_p02);
        txtAccidentFeePc632P02 = rootView.findViewById(R.id.txt_accident_fee_pc632_p02);
        txtRoomFeePc632P02 = rootView.findViewById(R.id.txt_room_fee_pc632_p02);
        txtIpdPc632P02 = rootView.findViewById(R.id.txt_ipd_pc632_p02);
        txtOpdPc632P02 = rootView.findViewById(R.id.txt_opd_pc632_p02);
        txtSurgicalFeePc632P02 = rootView.findViewById(R.id.txt_surgical_fee_pc632_p02);
        txtDoctorFeePc632P02 = rootView.findViewById(R.id.txt_doctor_fee_pc632_p02);
        txtExpirePc632P02 = rootView.findViewById(R.id.txt_expire_pc632_p02);
        txtTimePc632P02 = rootView.findViewById(R.id.txt_time_pc632_p02);
        txtProductTitlePc632P02 = rootView.findViewById(R.id.txt_product_title_pc632_p02);

        contentPc632P05 = rootView.findViewById(R.id.content_pc632_p05);
        txtNamePc632P05 = rootView.findViewById(R.id.txt_name_pc632_p05);
        txtNameTitlePc632P05 = rootView.findViewById(R.id.txt_name_title_pc632_p05);
        txtPolicyNoTitlePc632P05 = rootView.findViewById(R.id.txt_policy_no_title_pc632_p05);
        txtPolicyNoPc632P05 = rootView.findViewById(R.id.txt_policy_no_pc632_p05);
        txtOpdPc632P05 = rootView.findViewById(R.id.txt_opd_pc632_p05);
        txtIpdPc632P05 = rootView.findViewById(R.id.txt_ipd_pc632_p05);
        txtRoomFeePc632P05 = rootView.findViewById(R.id.txt_room_fee_pc632_p05);
        txtExpirePc632P05 = rootView.findViewById(R.id.txt_expire_pc632_p05);
        txtTimePc632P05 = rootView.findViewById(R.id.txt_time_pc632_p05);
        txtProductTitlePc632P05 = rootView.findViewById(R.id.txt_product_title_pc632_p05);

        contentPc632P13 = rootView.findViewById(R.id.content_pc632_p13);
        txtNamePc632P13 = rootView.findViewById(R.id.txt_name_pc632_p13);
        txtNameTitlePc632P13 = rootView.findViewById(R.id.txt_name_title_pc632_p13);
        txtPolicyNoTitlePc632P13 = rootView.findViewById(R.id.txt_policy_no_title_pc632_p13);
        txtPolicyNoPc632P13 = rootView.findViewById(R.id.txt_policy_no_pc632_p13);
        txtOpdPc632P13 = rootView.findViewById(R.id.txt_opd_pc632_p13);
        txtExpirePc632P13 = rootView.findViewById(R.id.txt_expire_pc632_p13);
        txtTimePc632P13 = rootView.findViewById(R.id.txt_time_pc632_p13);
        txtProductTitlePc632P13 = rootView.findViewById(R.id.txt_product_title_pc632_p13);

        contentPc652P03 = rootView.findViewById(R.id.content_pc652_p03);
        txtProductTitlePc652P03 = rootView.findViewById(R.id.txt_product_title_pc652_p03);
        txtNamePc652P03 = rootView.findViewById(R.id.txt_name_pc652_p03);
        txtNameTitlePc652P03 = rootView.findViewById(R.id.txt_name_title_pc652_p03);
        txtPolicyNoTitlePc652P03 = rootView.findViewById(R.id.txt_policy_no_title_pc652_p03);
        txtPolicyNoPc652P03 = rootView.findViewById(R.id.txt_policy_no_pc652_p03);
        txtExpirePc652P03 = rootView.findViewById(R.id.txt_expire_pc652_p03);
        txtTimePc652P03 = rootView.findViewById(R.id.txt_time_pc652_p03);
        txtCoverNotSkinCancerPc652P03 = rootView.findViewById(R.id.txt_cover_not_skin_cancer_pc652_p03);
        txtCoverSkinCancerPc652P03 = rootView.findViewById(R.id.txt_cover_skin_cancer_pc652_p03);

        contentPc690P00 = rootView.findViewById(R.id.content_pc690_p00);
        txtProductTitlePc602P00 = rootView.findViewById(R.id.txt_product_title_pc690_p00);
        txtNamePc690P00 = rootView.findViewById(R.id.txt_name_pc690_p00);
        txtNameTitlePc690P00 = rootView.findViewById(R.id.txt_name_title_pc690_p00);
        txtPolicyNoTitlePc690P00 = rootView.findViewById(R.id.txt_policy_no_title_pc690_p00);
        txtPolicyNoPc690P00 = rootView.findViewById(R.id.txt_policy_no_pc690_p00);
        txtIpdOpdPc690P00 = rootView.findViewById(R.id.txt_ipd_opd_pc690_p00);
        txtDairyCompensationPc690P00 = rootView.findViewById(R.id.txt_dairy_compensation_pc690_p00);
        txtExpirePc690P00 = rootView.findViewById(R.id.txt_expire_pc690_p00);
        txtTimePc690P00 = rootView.findViewById(R.id.txt_time_pc690_p00);

        contentPc632P16 = rootView.findViewById(R.id.content_pc632_p16);
        txtproductTitlePc632P16 = rootView.findViewById(R.id.txt_product_title_pc632_p16);
        txtNamePc632P16 = rootView.findViewById(R.id.txt_name_pc632_p16);
        txtNameTitlePc632P16 = rootView.findViewById(R.id.txt_name_title_pc632_p16);
        txtPolicyNoTitlePc632P16 = rootView.findViewById(R.id.txt_policy_no_title_pc632_p16);
        txtPolicyNoPc632P16 = rootView.findViewById(R.id.txt_policy_no_pc632_p16);
        txtIpdPc632P16 = rootView.findViewById(R.id.txt_ipd_pc632_p16);
        txtIpdTitlePc632P16 = rootView.findViewById(R.id.txt_ipd_title_pc632_p16);
        txtRoomFeePc632P16 = rootView.findViewById(R.id.txt_room_fee_pc632_p16);
        txtExpirePc632P16 = rootView.findViewById(R.id.txt_expire_pc632_p16);
        txtExpireTitlePc632P16 = rootView.findViewById(R.id.txt_expire_title_pc632_p16);
        txtHospitalPc632P16 = rootView.findViewById(R.id.txt_hospital_pc632_p16);

        contentPc632P17 = rootView.findViewById(R.id.content_pc632_p17);
        txtproductTitlePc632P17 = rootView.findViewById(R.id.txt_product_title_pc632_p17);
        txtNamePc632P17 = rootView.findViewById(R.id.txt_name_pc632_p17);
        txtNameTitlePc632P17 = rootView.findViewById(R.id.txt_name_title_pc632_p17);
        txtPolicyNoTitlePc632P17 = rootView.findViewById(R.id.txt_policy_no_title_pc632_p17);
        txtPolicyNoPc632P17 = rootView.findViewById(R.id.txt_policy_no_pc632_p17);
        txtIpdPc632P17 = rootView.findViewById(R.id.txt_ipd_pc632_p17);
        txtIpdTitlePc632P17 = rootView.findViewById(R.id.txt_ipd_title_pc632_p17);
        txtRoomFeePc632P17 = rootView.findViewById(R.id.txt_room_fee_pc632_p17);
        txtExpirePc632P17 = rootView.findViewById(R.id.txt_expire_pc632_p17);
        txtExpireTitlePc632P17 = rootView.findViewById(R.id.txt_expire_title_pc632_p17);
    }

    private void initLanguage() {
        // The preference keys come from string resources, so renaming those strings changes which
        // stored values are read. Both reads default to empty strings.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Matches only exact lowercase "th" or "en". Any other value leaves localeSend as it was,
        // which is null on first use.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Handles only checkDetail. An unread policy is flipped to read in the shared model and gets a
     * server update when it has a notification number. The current policy is then stored in
     * Singleton before PolicyProfileActivity starts.
     */
    @Override
    public void onClick(View v) {
        if (v == checkDetail) {
            // Only the exact flag "N" triggers marking. Blank or any other flag skips straight to
            // saving the policy and opening the profile screen.
            if (!StringUtils.isBlank(Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag())) {
                if (Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).getReadFlag().equals("N")) {
                    // Updates the shared Singleton model before the server call, so the local
                    // state changes immediately and whatever the request later returns does not
                    // alter it.
                    Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position).setReadFlag("Y");
                    content.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey));
                    policyDao = Singleton.getInstance().getCustomerProfileModel().getCustomerpolices().getCustomerPolicy().get(position);

                    // The server update needs a non-blank notification number. Without one the
                    // policy is marked read only locally.
                    if (!StringUtils.isBlank(policyDao.getNotificationNo())) {
                        updateReadFlag(policyDao.getNotificationNo());
                    }
                }
            }
            // Runs on every click, read or unread, so the next activity always finds this
            // fragment's policy in Singleton.
            Singleton.getInstance().saveCustomerProfileDetailModel(policyDao);
            startActivity(new Intent(getContext(), PolicyProfileActivity.class));
        }
    }

    private void updateReadFlag(String notiNo) {
        // Initialises Contextor with this fragment's context and refreshes the badge before
        // sending the request. The badge update therefore does not wait for the server.
        Contextor.getInstance().init(getContext());
        MainActivity.sumBadge();

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the content type from Constants and the notification number. The token built in
        // initLanguage is not passed to this call.
        Call<ResponseResultModel> call = service.updateNotiTransaction(Constants.getContentType(), notiNo);
        // Runs asynchronously on Retrofit's queue. onResponse receives any HTTP status, error
        // codes included, and both callbacks only log, so a failure never reverts the local read
        // flag.
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                Log.e("onResponse", response.message());
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null", so the log
                // call always receives a string.
                Log.e("onFailure", String.valueOf(t.getMessage()));
            }
        });
    }
}
