/*
 * Binds a list of car inspection records into RecyclerView rows. Each row is inflated from the
 * item layout into a CarInspecHolder, which passes row taps to the given ItemClickCallBack. On
 * every bind the adapter reads the saved language from the default shared preferences, gives
 * unread rows a different background and formats the inspection date for that language. A caller
 * can use setSelectedListIndex to flag the first selected row as read, so the next bind draws it
 * with the normal background.
 */
package th.co.valrobex.smkall.carinspec.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.callback.RecyclerCilckListPositionCallback;
import th.co.valrobex.smkall.carinspec.holder.CarInspecHolder;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class CarInspecAdapter  extends RecyclerView.Adapter<CarInspecHolder> implements RecyclerCilckListPositionCallback {

    private Context context;
    private List<ResponseCarInspecModel.CarInspecte> carInspecList;
    private ItemClickCallBack listener;

    private SharedPreferences sharedPreferences;
    private String langSelected;

    public CarInspecAdapter(List<ResponseCarInspecModel.CarInspecte> carInspecList, ItemClickCallBack listener , Context context) {
        this.carInspecList = carInspecList;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public CarInspecHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_inspec, parent,
                false);
        CarInspecHolder viewHolder = new CarInspecHolder(v1, listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CarInspecHolder holder, int position) {

        // The preference is read on each bind, so a language change shows the next time rows are
        // bound without recreating the adapter.
        initLanguage();

        final ResponseCarInspecModel.CarInspecte openModel = carInspecList.get(position);

        // Holders are recycled, so the default background is set first on every bind. Without it,
        // a row reused from an unread item would keep the unread shape.
        holder
                .getContent()
                .setBackground(context.getResources().getDrawable(R.drawable.shape_white_stroke_grey));

        if (!StringUtils.isBlank(openModel.getReadFlag()) && openModel.getReadFlag().equals("N")) {
            holder
                    .getContent()
                    .setBackground(context.getResources().getDrawable(R.drawable.shape_unread));
        }

        holder.getTxtStatus().setText(openModel.getTrackingStatusDesc().trim());


        String date;
        // For "th" the date is split on "/" and 543 is added to the third part, so "15/03/2020"
        // shows as "15/03/2563". This needs at least three slash-separated parts, and the third
        // must be numeric. Any other language, including the empty default, shows the trimmed
        // string unchanged.
        if (langSelected.equals("th")){
            date = String.valueOf(openModel.getInspectDateSrt().trim());
            String[] s = date.split("/");
            int year = Integer.parseInt(s[2]);
            int newYear = year + 543;
            holder.getTxtDate().setText(s[0] + "/" + s[1] + "/" + (String.valueOf(newYear)));
        } else {
            holder.getTxtDate().setText(String.valueOf(openModel.getInspectDateSrt().trim()));
        }

        holder.getTxtOrderNo().setText(openModel.getAppNo().trim());

        // A blank inspection type shows as "-".
        if (!StringUtils.isBlank(openModel.getInspectTypeDesc())){
            holder.getTxtTypeCheckCar().setText(openModel.getInspectTypeDesc());
        } else {
            holder.getTxtTypeCheckCar().setText("-");
        }


        // The plate and province are joined with one space, and the text is set only when both are
        // non-blank.
        if (!StringUtils.isBlank(openModel.getCarLicense()) && !StringUtils.isBlank(openModel.getCarProvince())){
            holder.getTxtLicense().setText(openModel.getCarLicense().trim() + " " + openModel.getCarProvince().trim());
        }

    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (carInspecList == null){
            return 0;
        }
        if (carInspecList.size() == 0){
            return 0;
        }
        return carInspecList.size();
    }

    @Override
    public void setSelectedListIndex(List<Integer> index) {
        // Only the first index is used. That item's read flag becomes "Y", so the unread
        // background is not applied when the row is bound again.
        if (index != null && index.size() > 0){
            carInspecList.get(index.get(0)).setReadFlag("Y");
        }
    }
}
