/*
 * Lists career options, each row showing a decoded image, a label and a value, and marks one
 * preselected row. The index of that row is fixed when the adapter is built. Binding that position
 * draws it with a blue-stroked background and records its label in the Singleton as the chosen
 * dynamic career, while every other row gets a plain white background. Because the Singleton write
 * happens inside onBindViewHolder, it takes place only when the selected row is bound, and again
 * each time it is rebound.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.holder.DinamicPricingCareerHolder;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseDinamicCareerModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class DinamicCareerAdapter extends RecyclerView.Adapter<DinamicPricingCareerHolder>{
    private List<ResponseDinamicCareerModel.Otherreduce> careerList;
    private ItemClickCallBack listener;
    private Context context;
    /**
     * Of these, only row_index is read here; a value outside the list range, such as -1,
     * highlights no row and saves nothing to the Singleton.
     */
    int width, heigth, row_index;

    public DinamicCareerAdapter(List<ResponseDinamicCareerModel.Otherreduce> careerList, ItemClickCallBack listener, Context context,int row_index){
        this.careerList = careerList;
        this.listener = listener;
        this.context  = context;
        this.row_index = row_index;
    }

    @NonNull
    @Override
    public DinamicPricingCareerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_career,parent,false);
        return new DinamicPricingCareerHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull DinamicPricingCareerHolder holder, final int position) {
        final ResponseDinamicCareerModel.Otherreduce careerList = this.careerList.get(position);

        // A null image skips decoding and clears the row's image. Base64.decode
        // throws IllegalArgumentException on malformed text. Bytes that are not an image make
        // decodeByteArray return null, which clears the image.
        String executeImg = careerList.getImage();
        if (executeImg != null) {
            byte[] decorInputSign = Base64.decode(executeImg, Base64.DEFAULT);
            Bitmap decorSignatureImages = BitmapFactory.decodeByteArray(decorInputSign, 0, decorInputSign.length);
            holder.getImgCareer().setImageBitmap(decorSignatureImages);
        } else {
            holder.getImgCareer().setImageBitmap(null);
        }
        holder.getTxtCareer().setText(careerList.getLabel());
        holder.getTxtCareerVal().setText(careerList.getValue());
        if(row_index == position){
            holder.getLinearCareer().setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
           // The saved text is read back from the TextView filled a few steps earlier, so it
           // matches the row's label; a null label is saved as an empty string.
           Singleton.getInstance().saveSelectCareerDynamic(holder.getTxtCareer().getText().toString());
            Log.e("111111",Singleton.getInstance().getSelectCareerDynamic());

        }else{
            holder.getLinearCareer().setBackgroundResource(R.drawable.shape_rec_white);
        }
    }

    @Override
    public int getItemCount() {
        if( careerList == null){
            return 0;
        }else if( careerList.size() == 0){
            return  0;
        }
        return  careerList.size();
    }

}
