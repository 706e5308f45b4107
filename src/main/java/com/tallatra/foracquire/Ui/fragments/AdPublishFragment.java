/*
 * Final step of new-ad entry, where the user picks free or premium listing, ticks the agreement
 * and opens a preview. handleSelectedTypes redraws the option images from isFree and isAgreed and
 * copies both into AddNewAdActivity.newAdParameters, so every tap is saved at once. Premium is not
 * offered: tapping it shows a notice and keeps free selected. The preview packs the user and
 * objective data into the shared parameters, then starts AdDetailsActivity.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.utils.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class AdPublishFragment extends BaseFragment {

    @BindView(R.id.iv_free)
    ImageView iv_free;
    @BindView(R.id.iv_premium)
    ImageView iv_premium;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    @BindView(R.id.tv_validity)
    TextView tv_validity;
    /**
     * isFree is stored in the ad inverted, as the sponsored flag.
     */
    Boolean isFree = true, isAgreed = false;

    public AdPublishFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_ad_publish;
    }

    @Override
    protected void initializeComponents(View view) {
        // Runs once at setup so the ad carries the defaults, not sponsored and not agreed, even if
        // nothing is tapped.
        handleSelectedTypes();
        // MainActivity.termAndConditionModel is read directly, so it has to be set before this
        // view is built.
        tv_validity.setText(mSharedPrefManager.getIsArabic() ? MainActivity.termAndConditionModel.getPledges().getArabic() : MainActivity.termAndConditionModel.getPledges().getEnglish());

    }

    @OnClick(R.id.ll_premium)
    void premClicked() {
        // isFree stays true, so after the notice the redraw keeps the free option selected.
        isFree = true;
        DialogUtil.showAlertDialog(getActivity(), mContext.getString(R.string.notavailable), "", null);
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_agree)
    void agreeClicked() {
        // Each tap flips the agreement, and handleSelectedTypes writes the new value into the ad.
        isAgreed = !isAgreed;
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_free)
    void freeClicked() {
        isFree = true;
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_addNew)
    void previewAdClicked() {
        AddNewAdActivity.newAdParameters.setUser(mSharedPrefManager.getUserDate());
        // The price and objective types are packed into one JSON string. If a put fails, the error
        // is logged and the string holds only what was added before it.
        JSONObject jso = new JSONObject();
        try {
            jso.put("original_price", AddNewAdActivity.newAdParameters.getObjectivePrice());
            jso.put("objective", AddNewAdActivity.newAdParameters.getObjectiveTypeArrayString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AddNewAdActivity.newAdParameters.setObjective(jso.toString());
        Intent intent = new Intent(getActivity(), AdDetailsActivity.class);
        intent.putExtra("isShowOnly", true);
        startActivity(intent);
    }

    void handleSelectedTypes() {
        // The free and premium images always show opposite states, since both follow the single
        // isFree flag.
        iv_free.setImageResource(isFree ? R.drawable.radio_checked : R.drawable.rounded_fill_borders_accent);
        iv_premium.setImageResource(isFree ? R.drawable.rounded_fill_borders_accent : R.drawable.radio_checked);
        iv_agree.setImageResource(isAgreed ? R.drawable.cb_checked : R.drawable.cb_unchecked);
        AddNewAdActivity.newAdParameters.setIsSponsored(!isFree);
        AddNewAdActivity.newAdParameters.setAgreed(isAgreed);
    }

    @Override
    protected String SetTitle() {
        return null;
    }
}
