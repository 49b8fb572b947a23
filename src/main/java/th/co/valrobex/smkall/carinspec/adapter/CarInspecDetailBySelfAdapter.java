/*
 * Shows the photo entries of an inspection detail as editable rows, each with an image, a title
 * field, a customer note field and a staff comment. Images arrive either as URLs or as Base64 text
 * and are loaded into the row through Glide. Edits in the title and note fields are written
 * straight back into the Detail objects of the list given to the constructor, so the caller reads
 * the user's input from that same list. For rows that have an image, editing is turned off when
 * the inspection held by the Singleton has one of three status codes.
 */
package th.co.valrobex.smkall.carinspec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.carinspec.holder.CarInspecDetailBySelfHolder;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecDetailModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class CarInspecDetailBySelfAdapter extends RecyclerView.Adapter<CarInspecDetailBySelfHolder> {

    public String remarkCust;
    private Context context;
    private List<ResponseCarInspecDetailModel.Detail> morePicList;
    private ItemClickCallBack listener;

    public CarInspecDetailBySelfAdapter(List<ResponseCarInspecDetailModel.Detail> morePicList, Context context, ItemClickCallBack listener) {
        this.morePicList = morePicList;
        this.context = context;
        this.listener = listener;
    }


    @NonNull
    @Override
    public CarInspecDetailBySelfHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carinspec_more_pic, parent,
                false);
        CarInspecDetailBySelfHolder viewHolder = new CarInspecDetailBySelfHolder(v1, listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CarInspecDetailBySelfHolder holder, int position) {

        final ResponseCarInspecDetailModel.Detail openModel = morePicList.get(position);

        // First remove the watchers left by the row this holder showed before. Otherwise the
        // setText calls below would fire them and write this row's text into a different item, and
        // they would keep writing there while the user types.
        removeWatcher(holder.getEdtTitle());
        removeWatcher(holder.getEdtNote());

        if (!StringUtils.isBlank(openModel.getImage())) {

            // A value starting with "http" splits on its first "p" into "htt" and the rest, so it
            // is loaded as a URL. Anything else is treated as Base64.
            String[] str = openModel.getImage().split("p");

            if (str[0].equals("htt")) {

                Glide
                        .with(context)
                        .load(openModel.getImage())
                        .into(holder.getImgCamera());

            } else {

                // The Base64 text is decoded to a Bitmap, compressed again as JPEG at quality 100,
                // and the resulting bytes are handed to Glide.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] decodedString = Base64.decode(openModel.getImage(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                decodedByte.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                Glide
                        .with(context)
                        .load(baos.toByteArray())
                        .into(holder.getImgCamera());

            }

            holder.getEdtTitle().setText(openModel.getDesc());
            holder.getEdtNote().setText(openModel.getRemarkCust());
            holder.getTxtStaffComment().setText(openModel.getRemarkAdmin());

            // Status codes C003, C004 and C006 each disable both text fields and the camera image.
            // Any other code leaves the enabled state as it was.
            if (Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals("C003")){

                holder.getEdtNote().setEnabled(false);
                holder.getEdtTitle().setEnabled(false);
                holder.getImgCamera().setEnabled(false);

            } else if (Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals("C004")){

                holder.getEdtNote().setEnabled(false);
                holder.getEdtTitle().setEnabled(false);
                holder.getImgCamera().setEnabled(false);

            } else if (Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().equals("C006")){

                holder.getEdtNote().setEnabled(false);
                holder.getEdtTitle().setEnabled(false);
                holder.getImgCamera().setEnabled(false);

            }

        } else {

            // Clearing any pending Glide request for this recycled view stops an earlier image
            // from replacing the upload placeholder.
            Glide.with(context).clear(holder.getImgCamera());
            holder.getImgCamera().setImageResource(R.drawable.ic_upload_photo);
            holder.getEdtTitle().setText(openModel.getDesc());
            holder.getEdtNote().setText(openModel.getRemarkCust());
            holder.getTxtStaffComment().setText(openModel.getRemarkAdmin());

        }

        // This row's staff section is made visible, and its note area gets the faded background,
        // whenever any item in the whole list has a non-blank admin remark, not only when this row
        // does.
        for (int i = 0; i < morePicList.size(); i++) {

            if (!StringUtils.isBlank(morePicList.get(i).getRemarkAdmin())){
                for (int j = 0; j < morePicList.size(); j++) {

                    holder.getContentForStaff().setVisibility(View.VISIBLE);

                    holder
                            .getNestEdtNote()
                            .setBackground(context.getResources().getDrawable(R.drawable.shape_fade_grey));

                }
            }

        }

        // The watchers capture the position at bind time and write to that list index. Each one is
        // stored in the view's tag so removeWatcher can detach it on the next bind.
        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The title text is stored both as the car side and as the description.
                morePicList.get(position).setCarSide(charSequence.toString());
                morePicList.get(position).setDesc(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.getEdtTitle().setTag(titleWatcher);
        holder.getEdtTitle().addTextChangedListener(titleWatcher);

        TextWatcher noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The note text goes into the customer remark of the item at the captured
                // position.
                morePicList.get(position).setRemarkCust(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.getEdtNote().setTag(noteWatcher);
        holder.getEdtNote().addTextChangedListener(noteWatcher);

    }

    /**
     * A listener is removed only when the view's tag holds a TextWatcher; a view with no such tag
     * is left as it is.
     */
    private void removeWatcher(TextView view) {
        if (view.getTag() instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) view.getTag());
        }
    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both yield zero rows.
        if (morePicList == null){
            return 0;
        }
        if (morePicList.size() == 0){
            return 0;
        }
        return morePicList.size();
    }
}
