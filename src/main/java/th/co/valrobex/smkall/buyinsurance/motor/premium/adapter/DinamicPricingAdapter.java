/*
 * Presents sex choices as rows with a decoded image and a label, and lets the user pick one by
 * tapping. The chosen position lives in row_index, which starts at -1 so no row is highlighted
 * until a tap. A tap stores the tapped position and rebinds the whole list, so the previously
 * highlighted row reverts to white and the new one gets the blue stroke.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.holder.SexDinamicPricingHolder;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseSexDinamicPricingModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class DinamicPricingAdapter extends RecyclerView.Adapter<SexDinamicPricingHolder> {
    private ArrayList<ResponseSexDinamicPricingModel> sexList = new ArrayList<>();
    private ItemClickCallBack listener;
    private Context context;
    int width, heigth, row_index = -1;

    public DinamicPricingAdapter(ArrayList<ResponseSexDinamicPricingModel> sexList, ItemClickCallBack listener, Context context){
        this.sexList = sexList;
        this.listener = listener;
        this.context  = context;
    }

    @NonNull
    @Override
    public SexDinamicPricingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sex,parent,false);
        return new SexDinamicPricingHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull SexDinamicPricingHolder holder, final int position) {
        ResponseSexDinamicPricingModel sex = sexList.get(position);
        holder.getTxtSex().setText(sex.getLabel());
        String executeImg = sex.getImage();
        // A null image skips decoding and clears the row's image.
        if (executeImg != null) {
            byte[] decorInputSign = Base64.decode(executeImg, Base64.DEFAULT);
            Bitmap decorSignatureImages = BitmapFactory.decodeByteArray(decorInputSign, 0, decorInputSign.length);
            holder.getImgSex().setImageBitmap(decorSignatureImages);
        } else {
            holder.getImgSex().setImageBitmap(null);
        }

        // A fresh listener is attached on each bind and captures the position being bound,
        // replacing any listener the recycled row carried for another position.
        holder.getLinearSex().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row_index = position;
                // Rebinding every row is what moves the highlight: both the old and the new
                // selected rows run the row_index check again.
                notifyDataSetChanged();
            }
        });
        // This check runs on every bind, so after a tap's rebind only the row whose position
        // equals the stored row_index is drawn with the blue stroke.
        if(row_index == position){
            holder.getLinearSex().setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        }else{
            holder.getLinearSex().setBackgroundResource(R.drawable.shape_rec_white);
        }
    }

    @Override
    public int getItemCount() {
        if( sexList == null){
            return 0;
        }else if( sexList.size() == 0){
            return  0;
        }
        return  sexList.size();
    }

}
