/*
 * Bottom sheet that offers two choices, camera or gallery, reports the choice to whoever opened
 * it, then closes itself. Arguments read in onCreate decide the route. A from value of docCardId,
 * docHouse, docEstimated or bookBank sends the choice, with that from value, to the document
 * listener. Any other from value sends it, with the position argument, to the photo listener. At
 * click time the listener is looked up as the target fragment or the host activity, depending on
 * openFrom.
 */
package th.co.valrobex.smkall.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;

@SuppressWarnings({"ALL", "unused"})
public class BottomSheetGetPhotoDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    // from picks which listener receives the choice; openFrom says whether that listener is the
    // target fragment or the host activity.
    private String from, openFrom;

    // Only the photo listener can be supplied from outside. A value set here is replaced in
    // onClick whenever openFrom is fragment or activity.
    public void setOnSelectTypeSelectPhotoListener(OnSelectTypeSelectPhotoListener clickListener) {
        onSelectTypeSelectPhotoListener = clickListener;
    }

    private OnSelectTypeSelectPhotoListener onSelectTypeSelectPhotoListener;
    private OnSelectTypeSelectPhotoDocumentListener onSelectTypeSelectPhotoDocumentListener;

    private Integer position;

    public interface OnSelectTypeSelectPhotoListener{
        void sendOnSelectTypeSelectPhotoListener(String type, Integer position);
    }

    public interface OnSelectTypeSelectPhotoDocumentListener{
        void sendOnSelectTypeSelectPhotoDocumentListener(String type, String from);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        from = bundle.getString("from");
        openFrom = bundle.getString("openFrom");
        // Bundle.getInt gives 0 when the position argument is missing, so the photo listener then
        // receives position 0.
        position = bundle.getInt("position");
    }

    private ImageView btnCamera, btnGallery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_sheet_get_photo_view, container, false);

        initInstances(view, savedInstanceState);

        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {

        initFindVewById(view);
    }

    private void initFindVewById(View view) {
        btnCamera = view.findViewById(R.id.btn_camera);
        btnCamera.setOnClickListener(this);

        btnGallery = view.findViewById(R.id.btn_gallery);
        btnGallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is resolved at click time rather than at creation. When openFrom is blank
        // or any other value, this lookup is skipped and the fields keep what they already hold.
        if (!StringUtils.isBlank(openFrom)) {
            if (openFrom.equals("fragment")) {
                if(from.equals("docCardId") || from.equals("docHouse") || from.equals("docEstimated")
                        || from.equals("bookBank")){
                    // This cast throws ClassCastException if the target fragment does not
                    // implement the document listener interface; nothing here catches it.
                    onSelectTypeSelectPhotoDocumentListener = (OnSelectTypeSelectPhotoDocumentListener) getTargetFragment();
                }else{
                    onSelectTypeSelectPhotoListener = (OnSelectTypeSelectPhotoListener) getTargetFragment();
                }
            } else if (openFrom.equals("activity")) {
                if(from.equals("docCardId") || from.equals("docHouse") || from.equals("docEstimated")
                        || from.equals("bookBank")){
                    onSelectTypeSelectPhotoDocumentListener = (OnSelectTypeSelectPhotoDocumentListener) getActivity();
                }else{
                    onSelectTypeSelectPhotoListener = (OnSelectTypeSelectPhotoListener) getActivity();
                }
            }
        }

        // Both buttons use the same from-based routing and differ only in the type string,
        // btnCamera or btnGallery. Each dismisses the dialog after the listener returns.
        if (v == btnCamera) {
            if(from.equals("docCardId") || from.equals("docHouse") || from.equals("docEstimated")
                    || from.equals("bookBank")){
                onSelectTypeSelectPhotoDocumentListener.sendOnSelectTypeSelectPhotoDocumentListener("btnCamera", from);
            }else{
                onSelectTypeSelectPhotoListener.sendOnSelectTypeSelectPhotoListener("btnCamera", position);
            }
            getDialog().dismiss();
        } else if (v == btnGallery) {
            if(from.equals("docCardId") || from.equals("docHouse") || from.equals("docEstimated")
                    || from.equals("bookBank")){
                onSelectTypeSelectPhotoDocumentListener.sendOnSelectTypeSelectPhotoDocumentListener("btnGallery", from);
            }else{
                onSelectTypeSelectPhotoListener.sendOnSelectTypeSelectPhotoListener("btnGallery", position);
            }
            getDialog().dismiss();
        }

    }
}
