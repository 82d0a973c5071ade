/*
 * Shows the signed-in user's profile page. It first fills the name, photo, wallet ID, student ID
 * and a cached balance from stored preferences. It then requests the full profile and, once a
 * non-null one arrives, requests the balance, which overwrites the balance, sent and received
 * totals and writes them back to preferences. The stored profile gates the personal-details,
 * academic-details and change-password click targets, which act only for user type "S". The
 * change-password dialog checks its two fields and sends the new password through the ViewModel;
 * on success it opens the login screen and finishes the host activity.
 */
package com.torveto.mybdu.ui.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveto.mybdu.R;
import com.torveto.mybdu.dialog.FragmentDialogUserInAcademicInformation;
import com.torveto.mybdu.dialog.FragmentDialogUserInformation;
import com.torveto.mybdu.model.ProfileResponse;
import com.torveto.mybdu.ui.home.BalanceViewModel;
import com.torveto.mybdu.ui.login.LoginActivity;
import com.torveto.mybdu.utils.AlertDialogUtils;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

/**
 * The view fields are package-private so that ProfileFragment_ViewBinding, in the same package,
 * can assign and clear them.
 */
public class ProfileFragment extends Fragment {

    @BindView(R.id.profile_image)
    ImageView profile_image;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_current_balance)
    TextView tv_current_balance;

    @BindView(R.id.tv_balance_sent)
    TextView tv_balance_sent;

    @BindView(R.id.tv_received_balance)
    TextView tv_received_balance;

    @BindView(R.id.ll_personal_details)
    LinearLayout ll_personal_details;

    @BindView(R.id.ll_academic_details)
    LinearLayout ll_academic_details;

    @BindView(R.id.tv_wallet_id)
    TextView tv_wallet_id;

    @BindView(R.id.tv_student_id)
    TextView tv_student_id;

    /**
     * This is the only bound view that the findViewById calls below do not look up again, so it is
     * set only by ButterKnife.bind.
     */
    @BindView(R.id.ll_change_password)
    LinearLayout ll_change_password;

    private ProfileViewModel profileViewModel;
    /**
     * This page's own profile, so a later user never sees an earlier one's. It stays null until
     * the first non-null profile response, and the click handlers check it before doing anything.
     */
    private ProfileResponse profileResponseObj;

    private AlertDialogUtils alertDialogUtils;
    private PreferenceData preferenceData;
    private Utils utils;
    /**
     * Like profileViewModel, this is scoped to this fragment; getBalance uses it only after a
     * non-null profile has arrived.
     */
    private BalanceViewModel balanceViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        preferenceData = new PreferenceData(getActivity());
        utils = new Utils(getActivity());
        alertDialogUtils = new AlertDialogUtils(getActivity());

        // ViewModelProviders.of(this) ties both ViewModels to this fragment's ViewModelStore, so
        // they survive configuration changes of this fragment.
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        balanceViewModel = ViewModelProviders.of(this).get(BalanceViewModel.class);

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // ButterKnife.bind fills all ten annotated fields; the findViewById calls below assign
        // nine of them again from the same inflated view.
        ButterKnife.bind(this, view);

        profile_image = view.findViewById(R.id.profile_image);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_current_balance = view.findViewById(R.id.tv_current_balance);
        tv_received_balance = view.findViewById(R.id.tv_received_balance);
        tv_balance_sent = view.findViewById(R.id.tv_balance_sent);
        ll_personal_details = view.findViewById(R.id.ll_personal_details);
        ll_academic_details = view.findViewById(R.id.ll_academic_details);
        tv_wallet_id = view.findViewById(R.id.tv_wallet_id);
        tv_student_id = view.findViewById(R.id.tv_student_id);

        // Picasso shows photo_male_7 while the stored photo URL loads and also when loading it
        // fails.
        Picasso.get().load(preferenceData.getStringValue("photo")).placeholder(R.drawable.photo_male_7).error(R.drawable.photo_male_7).into(profile_image);

        // Cached values fill the page at once: a stored balance of 150.5f shows as "150.5 BDT"
        // until getBalance replaces it with the server's own string.
        tv_current_balance.setText(preferenceData.getFloatValue("balance") + " BDT");
        tv_user_name.setText(preferenceData.getStringValue("name"));
        tv_wallet_id.setText("Wallet ID: " + preferenceData.getStringValue("wallet_id"));
        tv_student_id.setText(preferenceData.getStringValue("username"));

        // The first value the profile LiveData delivers hides this progress dialog, and that
        // includes null, so a failed request does not leave it showing.
        alertDialogUtils.showProgressDialog(true);

        // observe(this, ...) stops delivery when the fragment's lifecycle ends; the repository
        // sets exactly one value per call.
        profileViewModel.profile(preferenceData.getStringValue("token")).observe(this, profileResponse -> {

            alertDialogUtils.showProgressDialog(false);

            // Null means a network failure or a reply without a body; the page then keeps its
            // cached values, no balance request is made, and the click handlers below stay
            // inactive.
            if (profileResponse != null) {
                profileResponseObj = profileResponse;
                utils.printLog("Data: ", "" + profileResponse.getMsg());

                // The balance request is chained after the profile, so it runs only once the
                // profile call has returned a body.
                getBalance();

            }
        });

        // Clicks made before the profile has arrived, or by a user whose stored user_type is not
        // "S", do nothing; the two handlers below use the same gate.
        ll_personal_details.setOnClickListener(v -> {

            if (profileResponseObj != null) {

                if (preferenceData.getStringValue("user_type").equals("S")) {
                    FragmentDialogUserInformation fragmentDialogUserInformation = new FragmentDialogUserInformation();
                    fragmentDialogUserInformation.setProfileInformation(profileResponseObj);
                    // The dialog is shown on the host activity's fragment manager, not on this
                    // fragment's child manager.
                    fragmentDialogUserInformation.show(getActivity().getSupportFragmentManager(), fragmentDialogUserInformation.getTag());
                }

            }
        });

        ll_academic_details.setOnClickListener(v -> {

            if (profileResponseObj != null) {

                if (preferenceData.getStringValue("user_type").equals("S")) {
                    FragmentDialogUserInAcademicInformation fragmentDialogUserInAcademicInformation = new FragmentDialogUserInAcademicInformation();
                    fragmentDialogUserInAcademicInformation.setProfileInformation(profileResponseObj);
                    fragmentDialogUserInAcademicInformation.show(getActivity().getSupportFragmentManager(), fragmentDialogUserInAcademicInformation.getTag());
                }
            }
        });

        ll_change_password.setOnClickListener(v -> {

            if (profileResponseObj != null) {
                if (preferenceData.getStringValue("user_type").equals("S")) {
                    changePassword();
                }
            }
        });

        return view;
    }

    /**
     * Builds a full-width password dialog. Its button checks the fields in a fixed order: empty
     * password, empty confirmation, mismatch. It stops at the first failure with a warning and
     * focuses the field to correct, and sends the request only when all three checks pass.
     */
    private void changePassword() {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_change_password);
        dialog.setCancelable(true);

        // lp starts as a copy of the dialog window's attributes, so applying it after show()
        // changes only the width and height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        MaterialButton btn_change_password = dialog.findViewById(R.id.btn_change_password);
        TextInputEditText input_password = dialog.findViewById(R.id.input_password);
        TextInputEditText input_confirm_password = dialog.findViewById(R.id.input_confirm_password);

        btn_change_password.setOnClickListener(v -> {

            String password = input_password.getText().toString();
            String confirm_password = input_confirm_password.getText().toString();

            if (password.isEmpty()) {
                utils.toastWarning(getLayoutInflater(), "Password Empty! Please insert password.");
                input_password.requestFocus();
            } else if (confirm_password.isEmpty()) {
                utils.toastWarning(getLayoutInflater(), "Confirm password Empty! Please confirm password.");
                input_confirm_password.requestFocus();
            } else if (!password.equals(confirm_password)) {
                utils.toastWarning(getLayoutInflater(), "Password are not same! Please insert valid password.");
                input_confirm_password.requestFocus();
            } else {

                showAlertDialog();

                // A fresh ProfileViewModel works here because it only forwards to the repository
                // singleton; `this` inside the lambda is still the fragment, so the result is tied
                // to its lifecycle.
                new ProfileViewModel().changePassword(preferenceData.getStringValue("token"), password).observe(this, changePasswordResponse -> {

                    // The progress dialog closes on every outcome; a null reply closes it and
                    // shows no message.
                    cancelAlertDialog();

                    if (changePasswordResponse != null && changePasswordResponse.getCode() == 200) {

                        utils.toastSuccess(getLayoutInflater(), changePasswordResponse.getMsg());

                        // On success the user goes to the login screen; the dialog is cancelled
                        // and the host activity is finished, so it is removed from the back stack.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);

                        dialog.cancel();
                        getActivity().finish();


                    } else if (changePasswordResponse != null && changePasswordResponse.getCode() == 401) {
                        // A 401 is taken as an expired token; Utils.logOut is called and the
                        // password dialog is not cancelled here.
                        utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                        utils.logOut();

                    } else if (changePasswordResponse != null) {
                        utils.toastError(getLayoutInflater(), changePasswordResponse.getMsg());
                    }

                });
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Only code 200 updates anything. It caches wallet ID, balance, deposit and expense, with the
     * amounts parsed to floats, and shows the server's strings unchanged: "120.50" displays as
     * "120.50 BDT" while the cache holds 120.5f. A non-numeric amount makes parseFloat throw
     * before any view is set.
     */
    private void getBalance() {

        balanceViewModel.balance(preferenceData.getStringValue("token")).observe(this, balanceResponse -> {

            if (balanceResponse != null && balanceResponse.getCode() == 200) {

                // Of these stored values, onCreateView reads only wallet_id and balance, which it
                // shows first on the page's next creation.
                preferenceData.setValue("wallet_id", balanceResponse.getData().getWallet_id());
                preferenceData.setValue("balance", Float.valueOf(Float.parseFloat(balanceResponse.getData().getBalance())));
                preferenceData.setValue("deposit", Float.valueOf(Float.parseFloat(balanceResponse.getData().getDeposit())));
                preferenceData.setValue("expense", Float.valueOf(Float.parseFloat(balanceResponse.getData().getExpense())));

                tv_current_balance.setText(balanceResponse.getData().getBalance() + " BDT");
                tv_balance_sent.setText(balanceResponse.getData().getExpense() + " BDT");
                tv_received_balance.setText(balanceResponse.getData().getDeposit() + " BDT");
            }
        });
    }

    /**
     * These two wrappers bracket the change-password request and toggle the same progress dialog
     * that onCreateView uses for the profile load.
     */
    public void showAlertDialog() {
        alertDialogUtils.showProgressDialog(true);
    }

    public void cancelAlertDialog() {
        alertDialogUtils.showProgressDialog(false);
    }

    /**
     * Builds a centered dialog with a transparent background from custom_dialog_academic_details,
     * fills it with the profile's academic fields, and also sets this page's user name. Joining
     * with "" hands setText a String, so a null field shows as "null".
     */
    private void showAcademicDetails(ProfileResponse profileResponse) {

        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_dialog_academic_details, null, false);

        CircularImageView profile_image = dialogView.findViewById(R.id.profile_image);
        ImageButton bt_close = dialogView.findViewById(R.id.bt_close);
        TextView tv_short_details = dialogView.findViewById(R.id.tv_short_details);

        TextView tv_name = dialogView.findViewById(R.id.tv_name);
        TextView tv_merit_position = dialogView.findViewById(R.id.tv_merit_position);
        TextView tv_roll = dialogView.findViewById(R.id.tv_roll);
        TextView tv_registration = dialogView.findViewById(R.id.tv_registration);
        TextView tv_department = dialogView.findViewById(R.id.tv_department);
        TextView tv_semester = dialogView.findViewById(R.id.tv_semester);
        TextView tv_program = dialogView.findViewById(R.id.tv_program);

        tv_name.setText(profileResponse.getData().getName());
        tv_merit_position.setText("" + profileResponse.getData().getMerit_position());
        tv_roll.setText("" + profileResponse.getData().getRoll());
        tv_registration.setText("" + profileResponse.getData().getReg_no());
        tv_department.setText("" + profileResponse.getData().getDepartment_name());
        tv_semester.setText("" + profileResponse.getData().getSemester_title());
        tv_program.setText("" + profileResponse.getData().getProgram_name());

        Picasso.get().load(preferenceData.getStringValue("photo")).placeholder(R.drawable.photo_male_7).error(R.drawable.photo_male_7).into(profile_image);

        tv_user_name.setText(profileResponse.getData().getName());
        tv_short_details.setText(profileResponse.getData().getMobile_no() + "\n" + profileResponse.getData().getEmail());

        bt_close.setOnClickListener(view -> dialog.dismiss());

        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

    }

}
