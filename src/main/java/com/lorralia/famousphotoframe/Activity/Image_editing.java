/*
 * Runs a photo-frame editor screen. The user loads a photo from the camera or the gallery into a
 * movable image view behind a chosen frame, then adds stickers, text and a translucent overlay and
 * adjusts brightness. On save it draws the frame layout into a trimmed JPEG on external storage
 * and opens the saved-image screen. stickerviewId lists every added sticker and text id so
 * removeBorder can hide their controls before capture. isImgSelected gates brightness and saving,
 * and mCurrentPhotoPath carries the camera file path across the camera round trip.
 */
package com.lorralia.famousphotoframe.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.lorralia.famousphotoframe.Adapter.FrameAdapter;
import com.lorralia.famousphotoframe.Adapter.StickerAdapter;
import com.lorralia.famousphotoframe.Model.FrameModel;
import com.lorralia.famousphotoframe.R;
import com.lorralia.famousphotoframe.Touch.MultiTouchListener;
import com.lorralia.famousphotoframe.Util.Extra;
import com.lorralia.famousphotoframe.Util.HorizontalListView;
import com.lorralia.famousphotoframe.Util.Utility;
import com.lorralia.famousphotoframe.dialog.AddTextDialog;
import com.lorralia.famousphotoframe.stickerview.StickerImageView;
import com.lorralia.famousphotoframe.stickerview.StickerTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Image_editing extends Activity
{
    /**
     * Request codes: 1 (camera), 2 (gallery) and 20 (saved screen) are handled in
     * onActivityResult, while 4 and 5 are only passed to permission requests.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    private static final int RE_GALLERY = 2;
    private static final int RE_CAMERA = 1;
    private static final int MY_REQUEST_CODE = 5;
    private static final int FINAL_SAVE = 20;

    /**
     * Absolute path of the most recent save target, assigned in saveImage before the write is
     * attempted, so it is set even when the write then fails.
     */
    public static String _url;
    /**
     * Trimmed capture of the frame layout, assigned by create_Save_Image just before it is written
     * to disk; static, so other classes can read it without a copy through the Intent.
     */
    public static Bitmap finalEditedBitmapImage;
    /**
     * Mirrors seekOverlay's progress, 0 to 255, and is applied as the overlay view's alpha.
     */
    int alpha;
    RelativeLayout rel_main_frame;
    RelativeLayout rel_banner;
    HorizontalListView grid_Sticker, grid_Effect;
    FrameAdapter effectAdapter;
    ArrayList<FrameModel> effectList;
    StickerAdapter stickerAdapter;
    ImageView icamera, igallery, frame_btn, text, brightness, close_brightness, ioverlay,icamera1,isticker, iseffect, idone;
    RelativeLayout frmLayout;
    int stickerId;
    int view_id;
    ImageView view;
    StickerImageView sticker;
    ArrayList<Integer> stickerList;
    String mCurrentPhotoPath;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private int frmId;
    private ImageView imgCenterFrame;
    private boolean stickerSelected, effectSelected;
    private String TAG1 = Image_editing.class.getSimpleName();
    private int text_id;
    private TextView tv_brightness;
    /**
     * Becomes true only after a RESULT_OK from the camera or gallery; the brightness and done
     * buttons refuse to act while it is false.
     */
    private Boolean isImgSelected = false;
    private SeekBar seekBrightness;
    private LinearLayout bright_layout;
    /**
     * True means the next sticker-button tap shows the sticker grid; false means it hides it.
     */
    private Boolean flagForSticker = true;
    /**
     * Positive ids of every sticker and text view added, in insertion order; entries are only ever
     * appended, and removeBorder walks the whole list.
     */
    ArrayList<Integer>stickerviewId =new  ArrayList<>();
    /**
     * Same toggle rule as flagForSticker, for the effect grid and its opacity bar.
     */
    private Boolean flagForEffect = true;
    private ImageView ivFrm;

    /**
     * 4x5 ColorMatrix that starts as identity; setBrightness overwrites only the R, G and B offset
     * entries, so alpha and channel scaling stay unchanged.
     */
    public float mainMatrix[] = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };

    /**
     * Callbacks used by AddTextDialog: setTextview places finished text on the canvas, and
     * selectcolor runs the colour picker between two dialog rounds.
     */
    AddText _addtext = new AddText()
    {
        @Override
        public void setTextview(String _text, int _color, String font, String texture)
        {
            // The text view is added to rel_main_frame and its id recorded, so removeBorder can
            // find it later.
            StickerTextView tv = new StickerTextView(Image_editing.this);
            tv.setText(_text);
            rel_main_frame.addView(tv);
            tv.setColor(_color);
            tv.setFont(font);

            Random r = new Random();

            text_id = r.nextInt();

            // Random ids can be negative; subtracting twice the value negates it, e.g. -42 - (-84)
            // = 42, so recorded ids stay positive.
            if (text_id < 0)
            {
                text_id = text_id - text_id * 2;
            }

            tv.setId(text_id);
            stickerviewId.add(text_id);
        }

        @Override
        public void selectcolor(final String _text, final String font)
        {
            // The picker opens at 0xff4488cc. OK reopens AddTextDialog with the chosen colour,
            // while cancel reopens it with that same default, so the typed text and font survive
            // either way.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(Image_editing.this, 0xff4488cc,
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color)
                        {
                            AddTextDialog addTextDialog = new AddTextDialog(Image_editing.this, _addtext, color, _text, font);
                            addTextDialog.show();
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                            AddTextDialog addTextDialog = new AddTextDialog(Image_editing.this, _addtext, 0xff4488cc, _text, font);
                            addTextDialog.show();
                        }
                    });
            dialog.show();
        }
    };
    SeekBar seekOverlay;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        // Precondition: the launching Intent must carry extras with an int "FrmID" that names a
        // drawable, since it is read without a null check and drawn at once as the centre frame.
        bundle = getIntent().getExtras();
        frmId = bundle.getInt("FrmID");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Restores the camera file path if the activity was recreated while the camera app was in
        // front, so RE_CAMERA can still locate the photo.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
        

        icamera    = findViewById(R.id.icamera);
        igallery   = findViewById(R.id.igallery);
        frame_btn  = findViewById(R.id.frame_btn);
        idone      = findViewById(R.id.idone);
        imgCenterFrame=findViewById(R.id.center_frame);
        imgCenterFrame.setImageDrawable(getResources().getDrawable(frmId));
        isticker    = findViewById(R.id.isticker);
        iseffect = findViewById(R.id.ieffect);
        ioverlay=findViewById(R.id.overlay);
        seekOverlay=findViewById(R.id.seekOverlay);
        frmLayout=findViewById(R.id.frm1);
        rel_main_frame = findViewById(R.id.rel_main_frame);
        rel_banner = findViewById(R.id.rel_banner);
        // The banner ad is requested only when a network is active or connecting; otherwise its
        // container is removed from the layout.
        if(isOnline())
        {
            rel_banner.setVisibility(View.VISIBLE);
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else {
            rel_banner.setVisibility(View.GONE);
        }

        
         text   = findViewById(R.id.itext);
        bright_layout  = findViewById(R.id.brightness);
        brightness  = findViewById(R.id.ibrightness);
        seekBrightness  = findViewById(R.id.seek_brightness);
        tv_brightness  = findViewById(R.id.tv_brightness);
        close_brightness  = findViewById(R.id.iv_close_brightness);

      
        close_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bright_layout.setVisibility(View.GONE);
            }
        });

        
        view = findViewById(R.id.image_view);
        // The photo view gets the multi-touch handler here and again in SetImageView each time a
        // new photo is loaded; a tap hides the sticker controls.
        view.setOnTouchListener(new MultiTouchListener());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
            }
        });

        



        // Both lists must be built here, since the click handlers below call setVisibility on
        // grid_Sticker and grid_Effect.
        setStickerList();
        setEffectList();

        icamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                removeBorder();
                // From Android M, the camera opens on this tap only if camera and storage write
                // are already granted; otherwise permissions are requested and the user has to tap
                // again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (checkAndRequestPermissions())
                    {
                        opencamera();
                    }
                }
                else
                {
                    opencamera();
                }
            }
        });

        igallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                removeBorder();
                // A full-screen ad load starts on every gallery tap, before the permission check,
                // and shows itself once it has loaded.
                showfullscreenad();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // Without read permission this tap only requests it (code 5); the gallery
                    // opens on a later tap once access is granted.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        openGallery();
                    } else if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                    }
                }
                else
                {
                    openGallery();
                }
            }
        });

        

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInterstitialAd();
                removeBorder();
                grid_Sticker.setVisibility(View.GONE);
                bright_layout.setVisibility(View.GONE);
                grid_Effect.setVisibility(View.GONE);
                seekOverlay.setVisibility(View.GONE);
                // Opening text hides the sticker grid, so the flag is reset to keep the next
                // sticker tap opening the grid.
                flagForSticker = true;
                AddTextDialog addTextDialog = new AddTextDialog(Image_editing.this, "", _addtext);
                addTextDialog.show();
            }
        });


        isticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                removeBorder();
                loadInterstitialAd();
                // Opening the sticker grid closes the brightness, effect and overlay panels, so at
                // most one panel shows at a time.
                if(flagForSticker)
                {
                    grid_Sticker.setVisibility(View.VISIBLE);
                    bright_layout.setVisibility(View.GONE);
                    grid_Effect.setVisibility(View.GONE);
                    seekOverlay.setVisibility(View.GONE);
                    flagForSticker = false;
                }else {
                    grid_Sticker.setVisibility(View.GONE);
                    flagForSticker = true;
                }

            }
        });

        iseffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                removeBorder();
                // The effect grid and the overlay opacity bar are shown and hidden together.
                if(flagForEffect)
                {
                    grid_Effect.setVisibility(View.VISIBLE);
                    seekOverlay.setVisibility(View.VISIBLE);
                    grid_Sticker.setVisibility(View.GONE);
                    bright_layout.setVisibility(View.GONE);
                    flagForEffect = false;
                }else {
                    grid_Effect.setVisibility(View.GONE);
                    seekOverlay.setVisibility(View.GONE);
                    flagForEffect = true;
                }
            }
        });

        idone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Saving needs a loaded photo. Sticker controls, panels and the banner are hidden
                // first, then the capture either runs now or waits for write permission and a
                // second tap.
                if (isImgSelected)
                {
                    removeBorder();
                    grid_Sticker.setVisibility(View.GONE);
                    bright_layout.setVisibility(View.GONE);

                    rel_banner.setVisibility(View.GONE);
                    grid_Effect.setVisibility(View.GONE);
                    seekOverlay.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            create_Save_Image();
                        } else if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                        }
                    } else {
                        create_Save_Image();
                    }
                }
                else
                {
                        Toast.makeText(Image_editing.this,"Image is not selected ",Toast.LENGTH_LONG).show();
                }
            }
        });


        frame_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                removeBorder();
                Intent frame = new Intent(Image_editing.this, Frame_list.class);
                startActivity(frame);
            }
        });
        
        
        
        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Brightness adjusts only the photo view, so it is refused until a photo is
                // loaded; flagForSticker is reset because the sticker grid is being hidden.
                if (isImgSelected) {
                    removeBorder();
                    grid_Sticker.setVisibility(View.GONE);
                    grid_Effect.setVisibility(View.GONE);
                    seekOverlay.setVisibility(View.GONE);
                    flagForSticker = true;
                    bright_layout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(Image_editing.this, "Select photo", Toast.LENGTH_SHORT).show();
                }
            }
        });

        seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's progress is shifted by 100 and then by -255 inside setBrightness, so
                // the colour offset is progress - 155: progress 190 gives +35 and progress 0 gives
                // -155.
                setBrightness(view, progress+100);

                // The label maps progress linearly with 380 as full scale: 380 shows 50, 190 shows
                // 0, 95 shows 25 - 50 = -25, and 0 shows -50, with integer truncation of the
                // percentage.
                if (progress == 190)
                {
                    tv_brightness.setText("" + 0);
                }
                else if (progress > 190)
                {
                    int perc = (int) ((progress / (float) 380) * 100);
                    tv_brightness.setText("" + (perc - 50));
                }

                else
                {
                    int perc = (int) ((progress / (float) 380) * 100);
                    tv_brightness.setText("" + (perc - 50));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }
    /** Check internet connection */
    public boolean isOnline()
    {
        // Returns false when there is no active network; "connecting" counts as online.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void initShapeAlphaEffect() {
        // Every effect pick resets the bar to range 0 to 255 and to the midpoint 127, so a new
        // overlay starts half transparent, and re-registers the listener that keeps alpha and the
        // overlay in sync.
        seekOverlay.setMax(255);
        seekOverlay.setKeyProgressIncrement(1);
        seekOverlay.setProgress(127);
        alpha = seekOverlay.getProgress();
        ioverlay.setAlpha(alpha);


        seekOverlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha = seekOverlay.getProgress();
                ioverlay.setAlpha(alpha);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }
    private void loadInterstitialAd() {
        // A new Facebook interstitial is built and loaded on each call and shows itself as soon as
        // it loads; errors and dismissals are ignored, so the caller never waits on it.
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, Extra.fb_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public void showfullscreenad() {
        // A new Google interstitial replaces mInterstitialAd on each call; its load listener calls
        // showInterstitial, which shows it only if it reports loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void setBrightness(ImageView ivImage, int progress) {
        // Entries 4, 9 and 14 are the constant terms added to red, green and blue (0 to 255
        // scale). E.g. progress 300 gives +45, a brighter photo, and the filter is applied only to
        // the given ImageView.
        float valueF = progress - 255;

        mainMatrix[4] = valueF;
        mainMatrix[9] = valueF;
        mainMatrix[14] = valueF;

        ColorFilter colorFilter = new ColorMatrixColorFilter(mainMatrix);
        ivImage.setColorFilter(colorFilter);
    }




    private void openGallery() {
        // The gallery picker's result comes back to onActivityResult under RE_GALLERY.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RE_GALLERY);
    }

    private void opencamera()
    {
        Intent SelectCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Proceeds only if some app handles image capture and the output file could be created; an
        // IOException is logged and the camera is not launched.
        if (SelectCamera.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e("ContentValues", "opencamera: ", ex);
            }
            if (photoFile != null) {
                // The camera writes the full image to this file Uri instead of returning data in
                // the result Intent, which is why RE_CAMERA reads mCurrentPhotoPath and not data.
                SelectCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(SelectCamera, RE_CAMERA);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the path outlives activity recreation during the camera round trip; onCreate
        // reads it back.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    private File createImageFile() throws IOException {
        // Creates an empty, uniquely named JPEG under <external
        // storage>/<Utility.Folder_name>/Camera, creating folders as needed, and records its path
        // with a "file:/" prefix that onActivityResult strips off again.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File filepath = Environment.getExternalStorageDirectory();
        File storageDir = new File( filepath.getAbsolutePath() + "/" + Utility.Folder_name + "/Camera");
        storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCurrentPhotoPath = "file:/" + image.getAbsolutePath();
        return image;
    }

    private boolean checkAndRequestPermissions() {
        // Returns true only when both camera and storage-write are granted; otherwise it requests
        // just the missing ones under code 4 and returns false, so the caller does nothing on this
        // tap.
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    private void removeBorder() {
        // Looks up each recorded id inside frmLayout and hides the handles of sticker images and
        // text stickers; an id that is not found gives null, which matches neither instanceof test
        // and is skipped.
        for (int i = 0; i < stickerviewId.size(); i++) {

            View view = frmLayout.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {

                StickerImageView imageView = (StickerImageView) view;
                imageView.setControlItemsHidden(true);


            }
            if (view instanceof StickerTextView) {

                StickerTextView tv = (StickerTextView) view;
                tv.setControlItemsHidden(true);

            }
        }

    }

    private void setStickerList() {

        setArraylistForSticker();
        grid_Sticker = findViewById(R.id.grid_Sticker);

        stickerAdapter = new StickerAdapter(this, stickerList);
        grid_Sticker.setAdapter(stickerAdapter);

        grid_Sticker.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                stickerSelected = false;
                // Each pick creates a new sticker view from the chosen drawable, gives it a
                // positive random id recorded in stickerviewId, and hides the grid.
                sticker= new StickerImageView(Image_editing.this);

                stickerId =  stickerList.get(position);
                sticker.setImageResource(stickerId);
                Random r = new Random();
                view_id = r.nextInt();
                stickerSelected = true;
                if (stickerSelected) {
                    grid_Sticker.setVisibility(View.GONE);
                } else {
                    grid_Sticker.setVisibility(View.VISIBLE);
                }

                // Same negation as for text ids, e.g. -7 becomes 7, so findViewById lookups use
                // positive ids.
                if (view_id < 0) {
                    view_id = view_id - view_id * 2;
                }
                sticker.setId(view_id);
                stickerviewId.add(view_id);

                // Tapping a sticker shows its handles again; removeBorder hides them.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });

                // Stickers go into rel_main_frame, which shares its parent with the text views, so
                // they land in the saved capture.
                rel_main_frame.addView(sticker);

            }
        });
    }

    private void setArraylistForSticker() {
        stickerList = new ArrayList<>();

        stickerList.add(R.drawable.stk_1);
        stickerList.add(R.drawable.stk_2);
        stickerList.add(R.drawable.stk_3);
        stickerList.add(R.drawable.stk_4);
        stickerList.add(R.drawable.stk_5);
        stickerList.add(R.drawable.stk_6);
        stickerList.add(R.drawable.stk_7);
        stickerList.add(R.drawable.stk_8);
        stickerList.add(R.drawable.stk_9);
        stickerList.add(R.drawable.stk_10);
        stickerList.add(R.drawable.stk_11);
        stickerList.add(R.drawable.stk_12);
        stickerList.add(R.drawable.stk_13);
        stickerList.add(R.drawable.stk_14);
        stickerList.add(R.drawable.stk_15);
    }

    private void setEffectList() {
        setArraylistForEffect();
        grid_Effect = findViewById(R.id.grid_Effect);
        effectAdapter = new FrameAdapter(this, effectList);
        grid_Effect.setAdapter(effectAdapter);
        grid_Effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                effectSelected = true;


                // The FrameModel's second drawable fills the overlay view, stretched to the view's
                // bounds, while the thumbnail serves only the grid; the grid stays open so effects
                // can be swapped.
                int effectId = effectList.get(position).getFrmId();
                ioverlay.setImageDrawable(getResources().getDrawable(effectId));
                ioverlay.setScaleType(ImageView.ScaleType.FIT_XY);
                initShapeAlphaEffect();
                effectSelected = true;
                if (effectSelected) {
                    grid_Effect.setVisibility(View.VISIBLE);
                } else {
                    grid_Effect.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void setArraylistForEffect() {
        effectList = new ArrayList<>();

        effectList.add(new FrameModel(R.drawable.e0_thumb, R.drawable.e0));
        effectList.add(new FrameModel(R.drawable.e1_thumb, R.drawable.e1));
        effectList.add(new FrameModel(R.drawable.e2_thumb, R.drawable.e2));
        effectList.add(new FrameModel(R.drawable.e3_thumb, R.drawable.e3));
        effectList.add(new FrameModel(R.drawable.e4_thumb, R.drawable.e4));
        effectList.add(new FrameModel(R.drawable.e5_thumb, R.drawable.e5));
        effectList.add(new FrameModel(R.drawable.e6_thumb, R.drawable.e6));
        effectList.add(new FrameModel(R.drawable.e7_thumb, R.drawable.e7));
        effectList.add(new FrameModel(R.drawable.e8_thumb, R.drawable.e8));
        effectList.add(new FrameModel(R.drawable.e9_thumb, R.drawable.e9));
        effectList.add(new FrameModel(R.drawable.e10_thumb, R.drawable.e10));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Flow: capture the trimmed bitmap, write it, and only on success show an ad, then open
     * Saved_image expecting a FINAL_SAVE result back here.
     */
    private void create_Save_Image() {
        Log.v("TAG", "saveImageInCache is called");
        finalEditedBitmapImage = getMainFrameBitmap();
        if (!saveImage(finalEditedBitmapImage)) {
            Toast.makeText(this,"Image not saved",Toast.LENGTH_SHORT).show();
            return;
        }
        showfullscreenad();
        Intent savedIntent = new Intent(this, Saved_image.class);
        // CLEAR_TOP is set so that an existing Saved_image above this activity is reused, not
        // stacked.
        savedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Toast.makeText(this,"Image Saved Successfully",Toast.LENGTH_SHORT).show();
        startActivityForResult(savedIntent, FINAL_SAVE);

    }

    /**
     * Writes a timestamped .jpeg (yyyyMMdd_HHmmss) at quality 100 to <external
     * storage>/<Utility.Folder_name>. Two saves within the same second share a name, and the later
     * one overwrites the earlier.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" +Utility.Folder_name );
        dir.mkdirs();
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts+".jpeg";
        File file = new File(dir,FileName);
        file.renameTo(file);

        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Utility.Folder_name + "/"+FileName;
        _url = filepath.getAbsolutePath() + "/" +Utility.Folder_name + "/"+FileName;
        Log.d("cache uri=",_uri);
        OutputStream out = null;
        try {
            // Returns false on any failure, so create_Save_Image opens nothing.
            out = new FileOutputStream(file);
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG not written");
            }
            out.flush();
            out.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        finally {
            try { if (out != null) out.close(); } catch (IOException ignored) { }
        }
    }

    private Bitmap getMainFrameBitmap()
    {
        Bitmap finalbmp = null;

        // Captures frmLayout through its drawing cache, copies the result, then disables the cache
        // before trimming the copy.
        frmLayout.setDrawingCacheEnabled(true);

        finalbmp = Bitmap.createBitmap(frmLayout.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            finalbmp.setConfig(Bitmap.Config.ARGB_8888);
        }
        frmLayout.setDrawingCacheEnabled(false);

        int imgHeight = finalbmp.getHeight();
        int imgWidth  = finalbmp.getWidth();
        int smallX=0, largeX=imgWidth;
        int smallY=0, largeY=imgHeight;
        int i,j;
        // left and top will hold the smallest column and row containing a nonzero pixel, and right
        // and bottom the distance from the last such column and row to the far edge; they start at
        // the full size so any hit lowers them.
        int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;

        // Find the bounds of the non-transparent content to trim the bitmap
        for(i=smallX;i<largeX;++i)
        {
            for(j=smallY;j<largeY;++j)
            {
                // A pixel counts as content when its ARGB value is not 0, so only fully
                // transparent black is trimmed away.
                if(finalbmp.getPixel(i, j) != 0)
                {
                    if((i-smallX) < left)
                    {
                        left = (i-smallX);
                    }
                    if((largeX-1-i) < right)
                    {
                        right = (largeX-1-i);
                    }
                    if((j-smallY) < top)
                    {
                        top = (j-smallY);
                    }
                    if((largeY-1-j) < bottom){
                        bottom = (largeY-1-j);
                    }
                }
            }
        }

        Log.d("Trimed bitmap","left:"+left+" right:"+right+" top:"+top+" bottom:"+bottom);

        // E.g. width 100 with content in columns 10 to 89 gives left 10 and right 10, so the crop
        // is 80 wide starting at x = 10. If every pixel is 0, left and right stay at the full
        // width, the computed size is negative and createBitmap throws IllegalArgumentException.
        finalbmp  =	Bitmap.createBitmap(finalbmp, left, top, imgWidth-left-right, imgHeight-top-bottom);
        return finalbmp;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves isImgSelected and the current
        // photo as they were.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                /**Camera**/
                case RE_CAMERA:

                    // The camera has already written to the file made in createImageFile;
                    // stripping the "file:/" prefix leaves the absolute path that Glide loads.
                    String Urlpath = mCurrentPhotoPath.replace("file:/", "");
                    SetImageView(Urlpath);
                    isImgSelected = true;
                    break;

                case RE_GALLERY:

                    Uri uri = data.getData();
                    // The picked Uri is turned into a file path by Utility.getRealPathFromUri, and
                    // any "file:/" prefix is removed before loading.
                    mCurrentPhotoPath = Utility.getRealPathFromUri(this, uri);
                    String path = mCurrentPhotoPath.replace("file:/", "");
                    SetImageView(path);
                    isImgSelected = true;
                    break;
                case FINAL_SAVE:
                    // Saved_image returns a boolean "ToHome"; true closes this editor as well.
                    bundle = data.getExtras();
                    if (bundle.getBoolean("ToHome"))
                    {
                        finish();
                    }
                    break;
            }
        }
    }

    void SetImageView(String url) {

        // Glide decodes the file as a bitmap, scales it to fit the view while keeping its aspect
        // ratio, and loads asynchronously.
        Glide.with(Image_editing.this).load(url).asBitmap().fitCenter().into(view);
        view.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Implemented by _addtext and handed to AddTextDialog, which calls back to place text or to
     * open the colour picker.
     */
    public interface AddText {
        void setTextview(String _text, int _color, String font, String texture);

        void selectcolor(String _text, String font);
    }
}
