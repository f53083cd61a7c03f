/*
 * Collects a customer's order details in a form and hands them to an email app as a prefilled
 * message. onCreate reads the ordered-products text from a static field of
 * Activity_ShoppingCart_rtl and the recipient address from the "URL" extra, then wires two click
 * handlers. Tapping the attach label starts checkPermission, which leads to the gallery, directly
 * or through onRequestPermissionsResult. onActivityResult then stores the picked image's URI in
 * the URI field. Tapping send validates the required fields in order, checks the network, asks for
 * confirmation, and then builds an ACTION_SENDTO chooser that attaches URI if one was picked.
 */
package com.veltavel.pag_teacher;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

public class Activity_OrderByEmail_rtl extends AppCompatActivity {
    private RadioGroup RadioGroup;
    private RadioButton BT_Male, BT_Female;
    private EditText edit_text_name_rtl, edit_text_phone_rtl, edit_text_email_rtl, edit_text_address_rtl, edit_text_details_rtl;
    private TextView AttachImageTextView, ImageAttachedTextView_Succeeded_rtl;
    private Typeface Font_Regular, Font_Bold;
    private Button btn_send_rtl;
    /**
     * EmailSubject and EmailBodyTitle are read once in onCreate; attachmentImage holds the picked
     * image's file path and is only used in the attach label's text.
     */
    String attachmentImage, AllOrdered, EmailSubject, EmailBodyTitle;
    /**
     * PICK_FROM_GALLERY is matched in onActivityResult and STORAGE_PERMISSION_CODE in
     * onRequestPermissionsResult, so changing either here changes both sides consistently.
     */
    private static final int PICK_FROM_GALLERY = 1;
    private static final int STORAGE_PERMISSION_CODE = 101;
    /**
     * Stays null until an image is picked; the send step attaches it only when non-null, and a
     * later send reuses the last pick for as long as the activity lives.
     */
    Uri URI = null;
    int columnIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        /*  Start Of The Typeface  */
        Font_Regular = Typeface.createFromAsset(getAssets(), "fonts/Font-Regular.ttf");
        Font_Bold = Typeface.createFromAsset(getAssets(), "fonts/Font-Bold.ttf");
        /*  End Of The Typeface  */

        setContentView(R.layout.activity_order_by_email_rtl);

//========================================================================================//

        AllOrdered = Activity_ShoppingCart_rtl.GetAll_OrderedProducts;

        // The "URL" extra is the recipient address placed into EXTRA_EMAIL later; the listeners
        // capture it, which is why it is a local read once here.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("URL");

 //==========================================================================================//

        edit_text_name_rtl = findViewById(R.id.edit_text_name_rtl);
        edit_text_phone_rtl = findViewById(R.id.edit_text_phone_rtl);
        edit_text_email_rtl = findViewById(R.id.edit_text_email_rtl);
        edit_text_address_rtl = findViewById(R.id.edit_text_address_rtl);
        edit_text_details_rtl = findViewById(R.id.edit_text_details_rtl);
        // The details box is prefilled with the order text, so its required-field check passes
        // unless the user clears it.
        edit_text_details_rtl.setText(getString(R.string.I_Want_Products_language2) +"\n\n" + AllOrdered ) ;

        // Gender is optional; if neither button is checked, the email's gender line stays blank.
        RadioGroup = findViewById(R.id.Gender);
        BT_Male = findViewById(R.id.BT_Male);
        BT_Female = findViewById(R.id.BT_Female);

//==========================================================================================//

        AttachImageTextView = findViewById(R.id.textview_attach_image_rtl);
        AttachImageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only starts the permission check; the gallery opens at once if the
                // permission is already held, otherwise after the user grants it.
                checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);
            }
        });


        /* set the email subject and title */
        EmailSubject = getString(R.string.OrderSubject_language2);
        EmailBodyTitle = getString(R.string.OrderBodyTitle_language2);

//==========================================================================================//

        ImageAttachedTextView_Succeeded_rtl = findViewById(R.id.textview_attaching_succeeded_rtl);

        btn_send_rtl = findViewById(R.id.btn_send_request_rtl);

 //==========================================================================================//

         btn_send_rtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in the order name, phone, address, details, and each tap
                // flags only the first empty one. Email is not required. The check is on length 0,
                // so text made only of spaces passes.
                if (edit_text_name_rtl.getText().length() == 0) {
                    edit_text_name_rtl.setError(getString(R.string.ErrorEditText_language2));
                    // custom toast error message
                    Toast toast_Name = Toast.makeText(getApplicationContext(), getString(R.string.Name_Toast_language2), Toast.LENGTH_LONG);
                    View Toast_Message_View = toast_Name.getView();
                    Toast_Message_View.setBackgroundResource(R.drawable.error_contact_us_toast_style);
                    TextView toastmsgNam = Toast_Message_View.findViewById(android.R.id.message);
                    toastmsgNam.setTypeface(Font_Regular);
                    toastmsgNam.setTextSize(15);
                    toastmsgNam.setTextColor(Color.parseColor("#FFE4F5"));
                    toast_Name.show();
                } else if (edit_text_phone_rtl.getText().length() == 0) {
                    edit_text_phone_rtl.setError(getString(R.string.ErrorEditText_language2));
                    // custom toast error message
                    Toast toast_Phone = Toast.makeText(getApplicationContext(), getString(R.string.Phone_Toast_language2), Toast.LENGTH_LONG);
                    View Toast_Message_View = toast_Phone.getView();
                    Toast_Message_View.setBackgroundResource(R.drawable.error_contact_us_toast_style);
                    TextView toastmsgPhone = Toast_Message_View.findViewById(android.R.id.message);
                    toastmsgPhone.setTypeface(Font_Regular);
                    toastmsgPhone.setTextSize(15);
                    toastmsgPhone.setTextColor(Color.parseColor("#FFE4F5"));
                    toast_Phone.show();
                } else if (edit_text_address_rtl.getText().length() == 0) {
                    edit_text_address_rtl.setError(getString(R.string.ErrorEditText_language2));
                    // custom toast error message
                    Toast toast_Address = Toast.makeText(getApplicationContext(), getString(R.string.Address_Toast_language2), Toast.LENGTH_LONG);
                    View Toast_Message_View = toast_Address.getView();
                    Toast_Message_View.setBackgroundResource(R.drawable.error_contact_us_toast_style);
                    TextView toastmsgAddress = Toast_Message_View.findViewById(android.R.id.message);
                    toastmsgAddress.setTypeface(Font_Regular);
                    toastmsgAddress.setTextSize(15);
                    toastmsgAddress.setTextColor(Color.parseColor("#FFE4F5"));
                    toast_Address.show();
                } else if (edit_text_details_rtl.getText().length() == 0) {
                    edit_text_details_rtl.setError(getString(R.string.ErrorEditText_language2));
                    // custom toast error message
                    Toast toast_Details = Toast.makeText(getApplicationContext(), getString(R.string.Details_Toast_language2), Toast.LENGTH_LONG);
                    View Toast_Message_View = toast_Details.getView();
                    Toast_Message_View.setBackgroundResource(R.drawable.error_contact_us_toast_style);
                    TextView toastmsgDetails = Toast_Message_View.findViewById(android.R.id.message);
                    toastmsgDetails.setTypeface(Font_Regular);
                    toastmsgDetails.setTextSize(15);
                    toastmsgDetails.setTextColor(Color.parseColor("#FFE4F5"));
                    toast_Details.show();
                } else {
                    // check ConnectivityManager.getActiveNetworkInfo() for a "connected Or connecting..." status
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.isConnectedOrConnecting()) {

                            // The confirmation dialog's send action sits on the negative button
                            // (labeled Yes) and cancel on the positive one, so the handlers follow
                            // the labels and not the button roles.
                            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_OrderByEmail_rtl.this);

                            // text view used as the dialog's content
                            final TextView dialog_TextView = new TextView(Activity_OrderByEmail_rtl.this);

                            //Finally with the alert dialog builder we will set the custom view and the title style
                            builder.setTitle(getString(R.string.AlertDialogTitle_langauge1));
                            builder.setIcon(R.drawable.icon_email_send_confirmation_dialog);

                            // The dialog body comes from an HTML string resource rendered through
                            // Html.fromHtml; the padding values are in pixels.
                            dialog_TextView.setText(Html.fromHtml(getString(R.string.AlertDialogContent_langauge1)));
                            dialog_TextView.setGravity(Gravity.CENTER_HORIZONTAL);
                            dialog_TextView.setTypeface(Font_Regular);
                            dialog_TextView.setPadding(15, 25, 15, 15);

                            builder.setView(dialog_TextView);

                            builder.setNegativeButton(getString(R.string.AlertDialog_btn_Yes_langauge1), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface arg0, int arg1) {

                                    // The network is checked again when Yes is tapped because
                                    // connectivity may have changed while the dialog was open.
                                    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                    NetworkInfo info = cm.getActiveNetworkInfo();

                                    if (info != null && info.isConnectedOrConnecting()) {
                            // to make sure that only a Email apps can handle it
                                            Intent send_email = new Intent(Intent.ACTION_SENDTO);
                                            // ACTION_SENDTO with bare mailto: data limits the
                                            // chooser to apps that handle mailto links.
                                            send_email.setData(Uri.parse("mailto:"));

                                            // send to the contact us email
                                            send_email.putExtra(Intent.EXTRA_EMAIL, new String[]{url});

                                            // email subject
                                            send_email.putExtra(Intent.EXTRA_SUBJECT, EmailSubject);

                                            /// attach a file, with the right to read it
                                            if (URI != null) {
                                                // The stream extra, the clip data holding the same
                                                // URI (with an empty label) and the read-grant flag
                                                // together let the chosen mail app read the content
                                                // URI.
                                                send_email.putExtra(Intent.EXTRA_STREAM, URI);
                                                send_email.setClipData(ClipData.newRawUri("", URI));
                                                send_email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }

                                            // Gender starts empty, so with no button checked the
                                            // gender line shows its label followed by nothing.
                                            String Gender = "";
                                            // checking gender
                                            if (BT_Male.isChecked())
                                                Gender = getString(R.string.GenderMale_language2);
                                            else if (BT_Female.isChecked())
                                                Gender = getString(R.string.GenderFemale_language2);

                                            // Email body
                                            send_email.putExtra(Intent.EXTRA_TEXT, EmailBodyTitle + "\n\n"
                                                    + getString(R.string.NameField_language2) + edit_text_name_rtl.getText().toString() + "\n"
                                                    + getString(R.string.GenderField_language2) + Gender + "\n"
                                                    + getString(R.string.PhoneField_language2) + edit_text_phone_rtl.getText().toString() + "\n"
                                                    + getString(R.string.EmailField_language2) + edit_text_email_rtl.getText().toString() + "\n"
                                                    + getString(R.string.AddressField_language2) + edit_text_address_rtl.getText().toString() + "\n"
                                                    + getString(R.string.DetailsField_language2) + edit_text_details_rtl.getText().toString());


                                            try {
                                                // If no app can handle the chooser intent, the
                                                // ActivityNotFoundException is caught and a toast is
                                                // shown instead of crashing.
                                                startActivity(Intent.createChooser(send_email, getString(R.string.Sending_Method_Chooser_language2)));

                                            } catch (android.content.ActivityNotFoundException ex) {
                                                Toast.makeText(Activity_OrderByEmail_rtl.this, getString(R.string.NoRegisteredEmail_language2), Toast.LENGTH_LONG).show();
                                            }

                                    } else {

                                            // snackbar message with the custom font
                                            SpannableStringBuilder SnackbarSpannableStringBuilder = new SpannableStringBuilder();
                                            // This no-network snackbar is built the same way in
                                            // all three offline branches: the whole message is
                                            // spanned with Font_CustomTypefaceSpan using the
                                            // regular font, attached to the content view, with
                                            // centered, colored text and an "Action" entry with no
                                            // listener.
                                            SnackbarSpannableStringBuilder.append(getString(R.string.snackbar_NoInternet_message_language2));
                                            Typeface Custom_Font_Snackbar = Typeface.createFromAsset(getAssets(), "fonts/Font-Regular.ttf");
                                            SnackbarSpannableStringBuilder.setSpan(new Font_CustomTypefaceSpan("", Custom_Font_Snackbar), 0, SnackbarSpannableStringBuilder.length(), 0);

                                            Snackbar snackbar = Snackbar.make(Activity_OrderByEmail_rtl.this.getWindow().getDecorView().findViewById(android.R.id.content), SnackbarSpannableStringBuilder, Snackbar.LENGTH_LONG).setAction("Action", null);

                                            View sbView = snackbar.getView();
                                            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                                            textView.setTextColor(ContextCompat.getColor(Activity_OrderByEmail_rtl.this, R.color.snackbar_color));
                                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                            snackbar.show();
                                    }
                                }
                            });

                            // Cancel only dismisses the dialog; nothing is sent and any picked
                            // image stays in URI.
                            builder.setPositiveButton(getString(R.string.AlertDialog_btn_Cancel_langauge1), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                            // show() creates and displays the dialog; nothing is sent until the
                            // Yes handler runs.
                            builder.show();

                        } else {
                            // snackbar message with the custom font
                            SpannableStringBuilder SnackbarSpannableStringBuilder = new SpannableStringBuilder();
                            // Reached when an active network exists but reports neither connected
                            // nor connecting.
                            SnackbarSpannableStringBuilder.append(getString(R.string.snackbar_NoInternet_message_language2));
                            Typeface Custom_Font_Snackbar = Typeface.createFromAsset(getAssets(), "fonts/Font-Regular.ttf");
                            SnackbarSpannableStringBuilder.setSpan(new Font_CustomTypefaceSpan("", Custom_Font_Snackbar), 0, SnackbarSpannableStringBuilder.length(), 0);

                            Snackbar snackbar = Snackbar.make(Activity_OrderByEmail_rtl.this.getWindow().getDecorView().findViewById(android.R.id.content), SnackbarSpannableStringBuilder, Snackbar.LENGTH_LONG).setAction("Action", null);

                            View sbView = snackbar.getView();
                            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(Activity_OrderByEmail_rtl.this, R.color.snackbar_color));
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            snackbar.show();

                        }
                    } else {
                        // snackbar message with the custom font
                        SpannableStringBuilder SnackbarSpannableStringBuilder = new SpannableStringBuilder();
                        // Reached when there is no active network at all, so getActiveNetworkInfo
                        // returned null.
                        SnackbarSpannableStringBuilder.append(getString(R.string.snackbar_NoInternet_message_language2));
                        Typeface Custom_Font_Snackbar = Typeface.createFromAsset(getAssets(), "fonts/Font-Regular.ttf");
                        SnackbarSpannableStringBuilder.setSpan(new Font_CustomTypefaceSpan("", Custom_Font_Snackbar), 0, SnackbarSpannableStringBuilder.length(), 0);

                        Snackbar snackbar = Snackbar.make(Activity_OrderByEmail_rtl.this.getWindow().getDecorView().findViewById(android.R.id.content), SnackbarSpannableStringBuilder, Snackbar.LENGTH_LONG).setAction("Action", null);

                        View sbView = snackbar.getView();
                        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                        textView.setTextColor(ContextCompat.getColor(Activity_OrderByEmail_rtl.this, R.color.snackbar_color));
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        snackbar.show();
                    }
                }
            }
        });
    }

//==========================================================================================//

    //Method responsible for animation
    public void show_animation() {
        // The slide-up animation runs on the success label; the text is set both here and in
        // onAnimationStart, and onAnimationStart also makes the label visible.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.textview_veltavel_slide_up_anim);
        ImageAttachedTextView_Succeeded_rtl.startAnimation(animation);
        ImageAttachedTextView_Succeeded_rtl.setText(getString(R.string.ImageAttchedSuccessfully_language2));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ImageAttachedTextView_Succeeded_rtl.setVisibility(View.VISIBLE);
                ImageAttachedTextView_Succeeded_rtl.setText(getString(R.string.ImageAttchedSuccessfully_language2));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation detaches it from the view; the label stays
                // visible with its success text.
                ImageAttachedTextView_Succeeded_rtl.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

//===========================================================================================//

    /**
     * Requests the given permission if it is denied,
     * otherwise opens the gallery to pick an image
     */
    public void checkPermission(String permission, int requestCode) {
        // If the permission is denied, it is requested and the answer arrives in
        // onRequestPermissionsResult under requestCode; otherwise the image picker for external
        // images opens right away.
        if (ContextCompat.checkSelfPermission(Activity_OrderByEmail_rtl.this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(Activity_OrderByEmail_rtl.this, new String[] { permission }, requestCode);
        }
        // check if there is a permission
        else {
            Intent intent_read_sd = new Intent();
            intent_read_sd.setAction(Intent.ACTION_PICK);
            intent_read_sd.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent_read_sd, PICK_FROM_GALLERY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled; the same picker as in checkPermission opens
        // when the first result is granted, and an empty result array (a cancelled request) or a
        // denial does nothing.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent_read_sd = new Intent();
                intent_read_sd.setAction(Intent.ACTION_PICK);
                intent_read_sd.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent_read_sd, PICK_FROM_GALLERY);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Other request codes, and picks that were cancelled or failed, are ignored, so URI keeps
        // its earlier value.
        if (requestCode == PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) {

            // get back data from our intent
            Uri uri = intent.getData();

            // declare what we need
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // content provider
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            // Moves to the first row of the query result so the path column can be read.
            cursor.moveToFirst();

            // getting file's index
            columnIndex = cursor.getColumnIndex(filePathColumn[0]);

            // reading the file path
            attachmentImage = cursor.getString(columnIndex);

            // setting the file path inside textview
            AttachImageTextView.setText(getString(R.string.AttachedImageTextView_language2) + attachmentImage );
            // Runs after the label text is updated, so the animated success label appears
            // alongside the new path.
            show_animation();

            // the picked image's content uri is the attachment
            URI = uri;

            // closing the cursor
            cursor.close();
        }
    }
}
