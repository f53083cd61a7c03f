package com.veltavel.pag_teacher;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

public class Activity_OrderByEmail_ltr extends AppCompatActivity {

    /**
     * The ordered products are copied from the shopping cart's static field once, in onCreate.
     * Later changes to the cart do not reach this screen until it is recreated.
     */
    String AllOrdered;
    String attachmentImage;
    private EditText edit_text_name_ltr, edit_text_phone_ltr, edit_text_email_ltr,
            edit_text_address_ltr,edit_text_details_ltr;
    private RadioGroup RadioGroup;
    private RadioButton BT_Male,BT_Female;
    /**
     * URI stays null until an image is picked, and only a non-null URI is added to the email as
     * EXTRA_STREAM.
     */
    Uri URI = null;
    private Typeface Font_Regular,Font_Bold;


    private TextView AttachImageTextView,ImageAttachedTextView_Succeeded_ltr;
    private Button btn_send_ltr;
    /**
     * STORAGE_PERMISSION_CODE and PICK_FROM_GALLERY tell the permission callback apart from the
     * activity result callback. Each callback only acts on its own code.
     */
    private final static int STORAGE_PERMISSION_CODE = 101;
    private final static int PICK_FROM_GALLERY = 1;
    int columnIndex;
    String EmailSubject,EmailBodyTitle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Assignment of Fonts.
        Font_Regular = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
        // Both fonts are loaded once and reused for the toasts, the dialog message and the success
        // text.
        Font_Bold = Typeface.createFromAsset(getAssets(),"fonts/Font-Bold.ttf");


        // The layout must be set before any findViewById call below, or those views would be null.
        setContentView(R.layout.activity_order_by_email_ltr);

        //Get All ordered products.
        AllOrdered = Activity_ShoppingCart_ltr.GetAll_OrderedProducts;

        //Email address the order is sent to, passed in the "URL" extra.
        final String url = getIntent().getExtras().getString("URL");

        //TextFields initializing.
        edit_text_name_ltr = findViewById(R.id.edit_text_name_ltr);
        edit_text_phone_ltr = findViewById(R.id.edit_text_phone_ltr);
        edit_text_email_ltr = findViewById(R.id.edit_text_email_ltr);
        edit_text_address_ltr = findViewById(R.id.edit_text_address_ltr);
        edit_text_details_ltr = findViewById(R.id.edit_text_details_ltr);


        //Display all ordered products in the Details EditText field.
        edit_text_details_ltr.setText(getString(R.string.I_Want_Products_language1)
                + "\n" + "\n" + AllOrdered);


        /* RadioGroup which contains Male & Female RadioButtons
        and their initializing. */
        RadioGroup = findViewById(R.id.Gender);
        BT_Male = findViewById(R.id.BT_Male);
        BT_Female = findViewById(R.id.BT_Female);





        /* Attach image from gallery in the email and turn on its
        Request code inside the button. */
        AttachImageTextView = findViewById(R.id.textview_attach_image_ltr);
        // Tapping the attach text only starts the permission check, and the gallery picker opens
        // from there.
        AttachImageTextView.setOnClickListener(view -> checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,STORAGE_PERMISSION_CODE));



        //EmailSubject, EmailBody assignment deceleration.
        EmailSubject = getString(R.string.OrderSubject_language1);
        EmailBodyTitle = getString(R.string.OrderBodyTitle_language1);



        //When the attaching image succeeded, display attaching succeeded TextView.
        ImageAttachedTextView_Succeeded_ltr = findViewById(R.id.textview_attaching_succeeded_ltr);




        /* Send Request to Email, Then when click OK, it open Intent to ask user which
                        Method user send Email by.*/
        btn_send_ltr = findViewById(R.id.btn_send_request_ltr);
        // Sending runs in stages: field validation, a connectivity check, a confirmation dialog, a
        // second connectivity check, then the app chooser.
        btn_send_ltr.setOnClickListener(view -> {

            /* One of EditTexts are empty, then cannot send Email, show errors depending on
            which field is empty. */

            if(edit_text_name_ltr.getText().length()==0){

                // Fields are checked in a fixed order: name, phone, address, then details. Only
                // the first empty one gets an error and a toast. A field of only spaces counts as
                // filled, because only length zero is rejected.
                edit_text_name_ltr.setError(getString(R.string.ErrorEditText_language1));

                //To make Error Toast.
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Name_Toast_language1), Toast.LENGTH_LONG);
                View toastview = toast.getView();
                toastview.setBackgroundResource(R.drawable.error_contact_us_toast_style);
                TextView textMessage = toastview.findViewById(android.R.id.message);
                textMessage.setTypeface(Font_Regular);
                textMessage.setTextSize(15);
                textMessage.setTextColor(Color.parseColor("#FFE4F5"));
                toast.show();

            }else if(edit_text_phone_ltr.getText().length()==0){

                edit_text_phone_ltr.setError(getString(R.string.ErrorEditText_language1));

                //To make Error Toast.
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Phone_Toast_language1), Toast.LENGTH_LONG);
                View toastview = toast.getView();
                toastview.setBackgroundResource(R.drawable.error_contact_us_toast_style);
                TextView textMessage = toastview.findViewById(android.R.id.message);
                textMessage.setTypeface(Font_Regular);
                textMessage.setTextSize(15);
                textMessage.setTextColor(Color.parseColor("#FFE4F5"));
                toast.show();

            }else if(edit_text_address_ltr.getText().length()==0){

                edit_text_address_ltr.setError(getString(R.string.ErrorEditText_language1));

                //To make Error Toast.
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Address_Toast_language1), Toast.LENGTH_LONG);
                View toastview = toast.getView();
                toastview.setBackgroundResource(R.drawable.error_contact_us_toast_style);
                TextView textMessage = toastview.findViewById(android.R.id.message);
                textMessage.setTypeface(Font_Regular);
                textMessage.setTextSize(15);
                textMessage.setTextColor(Color.parseColor("#FFE4F5"));
                toast.show();

            }else if(edit_text_details_ltr.getText().length()==0) {

                edit_text_details_ltr.setError(getString(R.string.ErrorEditText_language1));

                //To make Error Toast.
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Details_Toast_language1), Toast.LENGTH_LONG);
                View toastview = toast.getView();
                toastview.setBackgroundResource(R.drawable.error_contact_us_toast_style);
                TextView textMessage = toastview.findViewById(android.R.id.message);
                textMessage.setTypeface(Font_Regular);
                textMessage.setTextSize(15);
                textMessage.setTextColor(Color.parseColor("#FFE4F5"));
                toast.show();

            }else {


                //To check if there is internet connection. Otherwise display No internet snackBar.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, which the next line
                // treats as not connected.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (isConnected) {

                    //AlertDialog.............
                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_OrderByEmail_ltr.this);

                    //TextView, add it to the dialog box.
                    final TextView msgTV = new TextView(Activity_OrderByEmail_ltr.this);

                    alert.setTitle(getString(R.string.AlertDialogTitle_langauge1));
                    alert.setIcon(R.drawable.icon_email_send_confirmation_dialog);

                    //Content............................
                    msgTV.setText(Html.fromHtml(getString(R.string.AlertDialogContent_langauge1)));
                    msgTV.setGravity(Gravity.CENTER_HORIZONTAL);

                    //Set Font.
                    msgTV.setTypeface(Font_Regular);
                    // Padding values are in pixels, so the dialog margin changes with screen
                    // density.
                    msgTV.setPadding(15,25,15,15);



                    //Here we can add custom buttons using SetPositive & SetNegative.

                    alert.setView(msgTV);
                    // The send action sits on the negative button, which carries the Yes label.
                    // The positive button carries the Cancel label and only closes the dialog.
                    alert.setNegativeButton(getString(R.string.AlertDialog_btn_Yes_langauge1), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            //To make sure that connection already here even though it was connected
                            // before clicking OK. Check again.
                            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();


                            // Connectivity is checked again here because it may have changed while
                            // the confirmation dialog was open. If it dropped, the same
                            // no-internet snackbar is shown instead of the chooser.
                            if (isConnected) {

                                Intent email = new Intent(Intent.ACTION_SENDTO);
                                String emailURL = "mailto:";

                                // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps
                                // that handle mail. The recipient goes in EXTRA_EMAIL instead, and
                                // that extra must be a String array even for one address.
                                email.setData(Uri.parse(emailURL));
                                // url comes from the "URL" extra read in onCreate, so the
                                // recipient is fixed by whoever started this activity.
                                email.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
                                email.putExtra(Intent.EXTRA_SUBJECT, EmailSubject);

                                //Attach Image to the Email, with the right to read it.
                                if (URI != null) {
                                    email.putExtra(Intent.EXTRA_STREAM, URI);
                                    email.setClipData(ClipData.newRawUri("", URI));
                                    email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }

                                //Getting the Checked Gender RadioButton.
                                String gender = "";
                                // If neither radio button is checked, gender stays empty and the
                                // Gender line has no value.
                                if (BT_Male.isChecked()) {
                                    gender = getString(R.string.GenderMale_language1);
                                } else if (BT_Female.isChecked()) {
                                    gender = getString(R.string.GenderFemale_language1);
                                }

                                //Placeholders.
                                String PH_Name = getString(R.string.NameField_language1);
                                String PH_Gender = getString(R.string.GenderField_language1);
                                String PH_Phone = getString(R.string.PhoneField_language1);
                                String PH_Email = getString(R.string.EmailField_language1);
                                String PH_Address = getString(R.string.AddressField_language1);
                                String PH_Details = getString(R.string.DetailsField_language1);


                                //Email Body, even if there is empty field, there is still value.
                                email.putExtra(Intent.EXTRA_TEXT, EmailBodyTitle + "\n\n" +
                                        PH_Name + edit_text_name_ltr.getText().toString() + "\n" +
                                        PH_Gender + gender + "\n" +
                                        PH_Phone + edit_text_phone_ltr.getText().toString() + "\n" +
                                        PH_Email + edit_text_email_ltr.getText().toString() + "\n" +
                                        PH_Address + edit_text_address_ltr.getText().toString() + "\n" +
                                        PH_Details + edit_text_details_ltr.getText().toString());

                                // Starting the chooser can throw ActivityNotFoundException. It is
                                // caught so the user gets a toast instead of a crash.
                                try {
                                    //Start email application.
                                    startActivity(Intent.createChooser(email, getString(R.string.Sending_Method_Chooser_language1)));
                                } catch (ActivityNotFoundException ex) {
                                    //If there is no Email app, such as Gmail or outlook.
                                    Toast.makeText(Activity_OrderByEmail_ltr.this, getString(R.string.NoRegisteredEmail_language1),
                                            Toast.LENGTH_LONG).show();
                                }
                            }else {


                                //Create SpannableStringBuilder instance
                                SpannableStringBuilder builder = new SpannableStringBuilder();

                                //Append the first Spannable String onto SpannableStringBuilder
                                String message = getString(R.string.snackbar_NoInternet_message_language1);
                                builder.append(message);

                                //Set text font
                                Typeface font;
                                font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                                // The span runs from 0 to message.length(), so the custom font covers
                                // the whole no-internet message.
                                builder.setSpan(new Font_CustomTypefaceSpan("", font),0,message.length(), 0);

                                //Floating snack bar when press error.
                                Snackbar snackbar = Snackbar
                                        .make(getWindow().getDecorView().findViewById(android.R.id.content), builder, Snackbar.LENGTH_LONG)
                                        .setAction("Action", null);
                                View sbView = snackbar.getView();
                                // snackbar_text is the Material Snackbar's own message view, which
                                // is looked up to recolour and centre the text.
                                TextView snackbar_text = sbView.findViewById(R.id.snackbar_text);
                                snackbar_text.setTextColor(ContextCompat.getColor(Activity_OrderByEmail_ltr.this, R.color.snackbar_color));
                                snackbar_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                snackbar.show();
                            }
                        }

                    }).setPositiveButton(getString(R.string.AlertDialog_btn_Cancel_langauge1), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                            //To dismiss the dialog.
                            dialog.cancel();
                        }
                    });

                    alert.show();
                } else {

                    //Create SpannableStringBuilder instance
                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    //Append the first Spannable String onto SpannableStringBuilder
                    String message = getString(R.string.snackbar_NoInternet_message_language1);
                    builder.append(message);

                    //Set text font
                    Typeface font;
                    font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                    builder.setSpan(new Font_CustomTypefaceSpan("", font),0,message.length(), 0);

                    //Floating snack bar when press error.
                    Snackbar snackbar = Snackbar
                            .make(getWindow().getDecorView().findViewById(android.R.id.content), builder, Snackbar.LENGTH_LONG)
                            .setAction("Action", null);
                    View sbView = snackbar.getView();
                    TextView snackbar_text = sbView.findViewById(R.id.snackbar_text);
                    snackbar_text.setTextColor(ContextCompat.getColor(Activity_OrderByEmail_ltr.this, R.color.snackbar_color));
                    snackbar_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
            }
        });
    }





    /* Make Animation and display a text describes what is happened, such as attaching the
       image succeeded. (Attaching Image).*/
    public void show_animation(){

        // The success text is set both here and when the animation starts, so it shows the same
        // message from the first frame.
        Animation animation = AnimationUtils.loadAnimation(Activity_OrderByEmail_ltr.this,R.anim.textview_veltavel_slide_up_anim);
        ImageAttachedTextView_Succeeded_ltr.startAnimation(animation);
        ImageAttachedTextView_Succeeded_ltr.setText(getString(R.string.ImageAttchedSuccessfully_language1));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ImageAttachedTextView_Succeeded_ltr.setVisibility(View.VISIBLE);
                ImageAttachedTextView_Succeeded_ltr.setText(getString(R.string.ImageAttchedSuccessfully_language1));

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared when it ends, so the text stays visible without the
                // animation applied.
                ImageAttachedTextView_Succeeded_ltr.clearAnimation(); // to stop an animation.


            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }



    //Check "Read external storage" Permission at the runtime.
    public void checkPermission(String permission, int requestCode)
    {
        // If the permission is denied, the picker is not opened here. It opens from
        // onRequestPermissionsResult once the grant comes back with the same request code.
        if (ContextCompat.checkSelfPermission(Activity_OrderByEmail_ltr.this, permission)
                == PackageManager.PERMISSION_DENIED) {

            // Requesting the permission
            ActivityCompat.requestPermissions(Activity_OrderByEmail_ltr.this, new String[] { permission }, requestCode);
        }
        else {

            //Pick an image from the phone gallery.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_FROM_GALLERY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults can be empty when the permission request is interrupted, so the length is
        // checked before reading the first entry.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //Pick an image from the phone gallery.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_FROM_GALLERY);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed gallery pick is handled. If the pick is cancelled, URI keeps its
        // earlier value, so an image attached before stays attached.
        if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK) {

            //Return the URI of the selected file
            Uri uri = data.getData();

            //Column to get data of the Image file. Add (Image.Media.Data).
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            //Getting Cursor URI parameter.
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            // The first row is read without checking the result, so this assumes the picker URI
            // always resolves to at least one row.
            cursor.moveToFirst();

            // The DATA column holds the image's file path, which is only shown. The attachment is
            // the content URI returned by the picker.
            columnIndex = cursor.getColumnIndex(filePathColumn[0]);

            //Get image path and name depending on the column.
            attachmentImage = cursor.getString(columnIndex);

            //Display the path in the TextView.
            AttachImageTextView.setText(getString(R.string.AttachedImageTextView_language1)+attachmentImage);
            // The success animation runs before URI is assigned. Both happen in the same call, so
            // the order does not affect what the send button sees.
            show_animation();

            //Pass the URI to the attachment intent to add it to the email.
            URI = uri;

            //Close Cursor.
            cursor.close();
        }
    }
}
