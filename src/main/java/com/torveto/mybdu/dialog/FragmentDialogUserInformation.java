/*
 * Shows a smaller dialog with a student's name, mobile number and e-mail from a ProfileResponse
 * handed in through setProfileInformation, beside the photo whose URL is kept in preferences. The
 * response must be set before the view is built, since onCreateView reads it directly; the close
 * button dismisses the dialog.
 */
package com.torveto.mybdu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.ProfileResponse;
import com.torveto.mybdu.utils.PreferenceData;
import com.squareup.picasso.Picasso;

/**
 * The student's personal details: name, mobile number and e-mail, with the stored photo.
 */
public class FragmentDialogUserInformation extends DialogFragment {
    /**
     * Read by onCreateView; it is kept only in this field, so nothing here restores it if the
     * dialog is rebuilt from saved state.
     */
    private ProfileResponse profileResponse;

    public void setProfileInformation(ProfileResponse profileResponse) {
        this.profileResponse = profileResponse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before the dialog is created, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_information, container, false);
        ImageView profileImage = view.findViewById(R.id.profile_image);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvMobile = view.findViewById(R.id.tv_mobile);
        TextView tvEmail = view.findViewById(R.id.tv_email);

        tvName.setText(profileResponse.getData().getName());
        tvMobile.setText(profileResponse.getData().getMobile_no());
        tvEmail.setText(profileResponse.getData().getEmail());
        // The same placeholder image is used while loading and when loading fails.
        Picasso.get().load(new PreferenceData(getActivity()).getStringValue("photo")).placeholder(R.drawable.photo_male_7).error(R.drawable.photo_male_7).into(profileImage);

        view.findViewById(R.id.bt_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
