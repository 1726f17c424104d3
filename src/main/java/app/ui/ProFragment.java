/*
 * Shows a dialog that offers the premium in-app purchase. Calling setManager shows the progress
 * bar at once and queries the details of the in-app product "premium"; the callback stores the
 * first result and hides the bar. The upgrade button launches the purchase with the stored
 * details, and both the close and upgrade buttons dismiss the dialog. onCreateView also sizes the
 * content margins and the icon from the screen width and font scale.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import app.res.LayoutIds;
import app.res.StyleIds;
import app.res.ViewIds;

import app.billing.BillingManager;

import app.core.AppUtils;

import java.util.List;

public class ProFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    private static final String TAG = "ProFragment";
    /**
     * Comes only from setManager; the detail query and the purchase launch both go through its
     * billing helper.
     */
    private BillingManager purchaseManager;
    private ProgressBar progressBar;
    /**
     * Holds the first entry of a successful query and stays null if the query fails or returns
     * nothing.
     */
    private ProductDetails productDetails;

    private void beginUpgrade() {
        setLoading(true);
        queryPremiumDetails();
    }

    private void onProductDetailsQueried(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // A code other than OK is only logged, so productDetails stays null and the upgrade
        // button launches nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Unsuccessful query for type: inapp. Error code: " + billingResult.getResponseCode());
        } else if (!productDetailsList.isEmpty()) {
            productDetails = productDetailsList.get(0);
            setLoading(false);
        }
    }

    public static ProFragment newInstance(String option) {
        ProFragment fragment = new ProFragment();
        Bundle args = new Bundle();
        args.putString("title", option);
        fragment.setArguments(args);
        return fragment;
    }

    private void queryPremiumDetails() {
        Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
        // The result arrives asynchronously through onProductDetailsQueried.
        purchaseManager.getBillingHelper().queryDetails("inapp", "premium", this::onProductDetailsQueried);
    }

    private void setLoading(boolean loading) {
        // The null check covers calls made before onCreateView has found the bar.
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void setManager(BillingManager manager) {
        this.purchaseManager = manager;
        // The detail query starts as soon as the manager is set, not when the user taps upgrade.
        beginUpgrade();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the close and upgrade buttons reach dismiss(); any other id returns early.
        if (id != ViewIds.closeButton) {
            if (id != ViewIds.upgradeButton) {
                return;
            }
            // If the details have not arrived yet, the tap only dismisses the dialog.
            if (productDetails != null) {
                purchaseManager.getBillingHelper().launchPurchase(productDetails);
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleIds.appTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.proLayout, container, false);
        progressBar = view.findViewById(ViewIds.progressBar);

        ImageView closeView = view.findViewById(ViewIds.closeButton);
        closeView.setOnClickListener(this);

        TextView upgradeView = view.findViewById(ViewIds.upgradeButton);
        upgradeView.setOnClickListener(this);

        LinearLayout contentLayout = view.findViewById(ViewIds.contentLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The vertical margin scales with screen width: a tenth of it normally, so 1080 px gives
        // 108, and a twenty-fourth, 45, when the font scale is 1.15 or more.
        int width = AppUtils.getScreenWidth(getActivity());
        float fontScale = getResources().getConfiguration().fontScale;
        int margin = width / 10;
        if (fontScale >= 1.15) {
            margin = width / 24;
        }
        params.setMargins(0, margin, 0, margin);
        contentLayout.setLayoutParams(params);

        ImageView imageView = view.findViewById(ViewIds.iconView);
        // The icon is a square of width/12, 90 px at a width of 1080. Its top margin is margin
        // minus width/24, which is 108 − 45 = 63 normally and 0 with large fonts.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width / 12, width / 12);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageParams.setMargins(0, margin - (width / 24), 0, 0);
        imageView.setLayoutParams(imageParams);

        return view;
    }
}
