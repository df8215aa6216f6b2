/*
 * Runs the app's home screen, where four cards sized from the screen width start a camera capture,
 * a gallery pick, the albums screen or the other-apps screen. A picked or captured image is stored
 * in both ImageSelection URIs before PiPEditScreen opens. When a connection is found at creation,
 * it records the installed non-system packages and then chains three Volley feed requests through
 * the static loadStep: step 0 fills featuredApps, step 1 fills AppLists.newApps and step 2 fills
 * AppLists.updatedApps. Each successful response starts the next request. On back, the exit dialog
 * shows the first four featuredApps when connected; storage permission is requested on API 23 and
 * later.
 */
package com.midevex.picinpic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in initViews from the default display metrics; static, so the last measured values are
     * shared by every instance.
     */
    public static int screenWidth;
    public static int screenHeight;
    ImageView cameraImage, galleryImage, viewFilesImage, moreAppsImage;
    /**
     * Points to frame.jpg at the root of external storage; set in initViews. The camera writes
     * here, and the request-1 branch of onActivityResult reads it back.
     */
    public static File frameFile;
    private ConnectionChecker connectionChecker;
    RelativeLayout spaceLayout1, spaceLayout2;
    CardView cameraCard, albumCard, galleryCard, moreCard;

    /**
     * Set by the camera card's click handler just before launchCamera, which reads it to build the
     * capture target.
     */
    Uri outputUri;

    private Dialog exitDialog;
    private int dialogWidth, dialogHeight;
    ImageLoader imageLoader;
    private Animation pulseAnimation;

    private final int defaultCode = 0;
    /**
     * Written by onActivityResult: 1 after a gallery pick, 2 after a camera capture.
     */
    public static int pickMode;
    int exitScreenWidth, exitScreenHeight;
    /**
     * Static list refilled by feed step 0; exit() reads its first four entries for names, images
     * and click targets.
     */
    public static ArrayList<AppItem> featuredApps = new ArrayList<>();
    /**
     * Becomes true when the permission dialog sends the user to this app's settings page.
     */
    boolean settingsOpened = false;
    /**
     * Measured once in onCreate; later changes in connectivity are not seen by onBackPressed,
     * onResume or the menu handlers.
     */
    private Boolean isConnected = false;
    /**
     * Selects how xmlParsingUsingVolley handles a response (0, 1 or 2); incremented only after a
     * successful parse, and reset to 0 in initViews before the chain starts.
     */
    static int loadStep = 0;

    /**
     * Requested in this order: packageListUrl at step 0, updateUrl at step 1, newAppsUrl at step
     * 2.
     */
    static String packageListUrl = "http://feeds.example/pf2.xml";
    static String newAppsUrl = "http://feeds.example/newapps.xml";
    static String updateUrl = "http://feeds.example/update.xml";

    /**
     * Application context kept statically so the static helpers getInstalledApps and
     * xmlParsingUsingVolley can reach the PackageManager and build the request queue.
     */
    static Context appContext;
    /**
     * Created lazily by xmlParsingUsingVolley and shared by all instances; initViews cancels its
     * "feeds" requests before restarting the chain.
     */
    static RequestQueue rQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before initViews, which can call getInstalledApps and
        // xmlParsingUsingVolley, and both read appContext.
        appContext = getApplicationContext();
        connectionChecker = new ConnectionChecker(getApplicationContext());
        // Checked before initViews because initViews uses it to decide whether to load the feeds
        // and the banner.
        isConnected = connectionChecker.isConnectingToInternet();
        setContentView(R.layout.dummy);
        initViews();

        // Scales from full size to 90% about the view's centre, 300 ms each way, reversing
        // forever; the four exit-dialog tiles share this one animation.
        pulseAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(300);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Cancelled or failed picks return here and leave ImageSelection unchanged.
        if (resultCode != RESULT_OK)
            return;
        try {
            // Request code 0 comes from the gallery card; one picked URI serves as both the first
            // and the second image.
            if (requestCode == 0) {
                ImageSelection.secondImageUri = ImageSelection.firstImageUri = imageReturnedIntent.getData();
                Intent i = new Intent(MainActivity.this, PiPEditScreen.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                pickMode = 1;
            }
            else if (requestCode == 1 && resultCode == RESULT_OK) {
                pickMode = 2;
                ImageSelection.firstImageUri = Uri.fromFile(frameFile);
                ImageSelection.secondImageUri = Uri.fromFile(frameFile);
                startActivity(new Intent(MainActivity.this, PiPEditScreen.class));
            }


        } catch (Exception e) {

        }

    }

    /*
     * * 0 image select from gallery 1 take photo from camera
	 */

    private static String getTagValue(String sTag, Element eElement) {
        // Returns the text of the first child of the first descendant named sTag, so for
        // <name>Foo</name> it gives "Foo". A missing tag or an empty element throws a
        // NullPointerException, which the catch in onResponse takes, so the whole response is
        // dropped.
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);
        return nValue.getNodeValue();
    }

    @Override
    public void onBackPressed() {
        // The exit dialog, with its promoted apps, appears only if a connection was found at
        // creation; otherwise back finishes at once.
        if(isConnected) {
            exit();
        }else {
            MainActivity.this.finish();
        }
    }

    private void loadBannerAd() {
        try {
            ((RelativeLayout) findViewById(R.id.mainbannerplace)).getLayoutParams().height = SplashScreen.dpToPx(5);
            final AdView adView = new AdView(this);
            ((TextView) findViewById(R.id.textview_main)).setVisibility(View.VISIBLE);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            ((FrameLayout) findViewById(R.id.mainbanner)).addView(adView);
            final AdRequest adrequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adrequest);
        }catch (Exception e){

        }
    }

    private void showPermissionDialog() {
        AlertDialog.Builder alertDialog;
        // Uses the Material alert theme on Lollipop and later, and the default dialog theme below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            alertDialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        }
        else{
            alertDialog = new AlertDialog.Builder(MainActivity.this);
        }
        // Cannot be dismissed by back or an outside touch, so the user must pick either settings
        // or exit.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("App requires Storage permissions to work perfectly..!");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // open the app's settings so the permission can be granted there
                settingsOpened = true;
                dialog.dismiss();
                // The package: URI opens this app's own details page in system settings; NEW_TASK
                // starts it as a separate task.
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });

        alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialog.show();
    }

    public void allbutttonIcon() {
    }

    protected void onResume() {
        // Reloads the banner on every resume while connected; super.onResume runs afterwards.
        if(isConnected) {
            loadBannerAd();
        }
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Both menu items open Play Store market: URIs; without a connection they show the
        // no-internet dialog instead, and either way the selection is consumed by returning true.
        if (id == R.id.more) {
            if(isConnected) {
                Intent mor = new Intent(Intent.ACTION_VIEW);
                mor.setData(Uri.parse("market://search?q=pub:Demo+Studio"));
                startActivity(mor);
            }else {
                no_Internet_Dialouge();
            }
            return true;
        }

        if (id == R.id.like) {
            if(isConnected) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            }else {
                no_Internet_Dialouge();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Request code 0 matches checkPermission. An empty grantResults array, as after an
                // interrupted request, counts as a denial and opens the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted, nothing else to do
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    public boolean checkPermission() {
        // Returns true only if storage write permission is already held. Otherwise it starts an
        // asynchronous request with code 0 and returns false, and the answer arrives in
        // onRequestPermissionsResult.
        int permissionCheck = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return false;
        }
    }



    //exit code

    public void exit() {

            // A new dialog and ImageLoader are built on every call.
            exitDialog = new Dialog(MainActivity.this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.exit_layout);
            //getting dimension
            exitScreenWidth = getResources().getDisplayMetrics().widthPixels;
            exitScreenHeight = getResources().getDisplayMetrics().heightPixels;

            // Dialog size is 90% of the screen width and 23/24 of its height; for example
            // 1080x1920 gives 972 by 1840.
            dialogWidth = exitScreenWidth - (exitScreenWidth / 10);
            dialogHeight = exitScreenHeight - (exitScreenHeight / 24);
            imageLoader = new ImageLoader(MainActivity.this
                    .getApplicationContext());

            //setting up dimension


            final LinearLayout exitlinear = (LinearLayout) exitDialog
                    .findViewById(R.id.exitlinear);
            // 1840 / 1.3 gives 1415 px for the example height.
            exitlinear.getLayoutParams().height = (int) (dialogHeight / 1.3);

            final LinearLayout linear442 = (LinearLayout) exitDialog
                    .findViewById(R.id.linear442);
            linear442.getLayoutParams().width = dialogWidth;
            // Integer division runs before the multiply: 1840/10 = 184 plus (1840/12 = 153) * 4.5
            // = 688, for 872 px.
            linear442.getLayoutParams().height = (dialogHeight / 10) + (int) ((dialogHeight / 12) * 4.5);


            final LinearLayout linear22 = (LinearLayout) exitDialog
                    .findViewById(R.id.linear22);
            linear22.getLayoutParams().width = dialogWidth;
            // 153 * 6 gives 918 px for the example height.
            linear22.getLayoutParams().height = (dialogHeight / 12) * 6;


            final RelativeLayout real12 = (RelativeLayout) exitDialog
                    .findViewById(R.id.real12);
            real12.getLayoutParams().width = dialogWidth;
            real12.getLayoutParams().height = (int) ((dialogHeight / 15) * 1.8);

            final RelativeLayout real22 = (RelativeLayout) exitDialog
                    .findViewById(R.id.real22);
            real22.getLayoutParams().width = dialogWidth;
            real22.getLayoutParams().height = (int) ((dialogHeight / 15) * 1.5);

            final View view2 = exitDialog.findViewById(R.id.view2);
            view2.getLayoutParams().width = dialogWidth;
            view2.getLayoutParams().height = (dialogHeight / 11);

            final ImageView firstImage = (ImageView) exitDialog
                    .findViewById(R.id.firstImage);
            // Each tile is a square of a third of the dialog width less 20 px; 972/3 - 20 = 304
            // px.
            firstImage.getLayoutParams().width = (dialogWidth / 3) - 20;
            firstImage.getLayoutParams().height = (dialogWidth / 3) - 20;
            final ImageView secondImage = (ImageView) exitDialog.findViewById(R.id.secondImage);
            secondImage.getLayoutParams().width = (dialogWidth / 3) - 20;
            secondImage.getLayoutParams().height = (dialogWidth / 3) - 20;
            final ImageView thirdImage = (ImageView) exitDialog.findViewById(R.id.thirdImage);
            thirdImage.getLayoutParams().width = (dialogWidth / 3) - 20;
            thirdImage.getLayoutParams().height = (dialogWidth / 3) - 20;
            final ImageView fourthImage = (ImageView) exitDialog.findViewById(R.id.fourthImage);
            fourthImage.getLayoutParams().width = (dialogWidth / 3) - 20;
            fourthImage.getLayoutParams().height = (dialogWidth / 3) - 20;

            final Button exitImage = (Button) exitDialog
                    .findViewById(R.id.exitImage);
            // The buttons are a quarter by a sixth of the dialog width: 243 by 162 px for a 972 px
            // width.
            exitImage.getLayoutParams().width = (dialogWidth / 4);
            exitImage.getLayoutParams().height = (dialogWidth / 6);


            final Button cancelImage = (Button) exitDialog.findViewById(R.id.cancelImage);
            cancelImage.getLayoutParams().width = (dialogWidth / 4);
            cancelImage.getLayoutParams().height = (dialogWidth / 6);

            // Starts the pulse on all four tiles even when no featured apps have loaded yet.
            firstImage.startAnimation(pulseAnimation);
            secondImage.startAnimation(pulseAnimation);
            thirdImage.startAnimation(pulseAnimation);
            fourthImage.startAnimation(pulseAnimation);


            //getting textView to show name of the app
            final TextView textView1 = (TextView) exitDialog.findViewById(R.id.firstText);
            final TextView textView2 = (TextView) exitDialog.findViewById(R.id.secondText);
            final TextView textView3 = (TextView) exitDialog.findViewById(R.id.thirdText);
            final TextView textView4 = (TextView) exitDialog.findViewById(R.id.fourthText);

            //setting text on text view
            if (featuredApps != null && featuredApps.size() >= 4) {
                textView1.setText(featuredApps.get(0).getAppName());
                textView2.setText(featuredApps.get(1).getAppName());
                textView3.setText(featuredApps.get(2).getAppName());
                textView4.setText(featuredApps.get(3).getAppName());
            }

            if (featuredApps != null && featuredApps.size() >= 4) {
                imageLoader.DisplayImage(featuredApps.get(0).getImgUrl(),
                        firstImage);
                imageLoader.DisplayImage(featuredApps.get(1).getImgUrl(),
                        secondImage);
                imageLoader.DisplayImage(featuredApps.get(2).getImgUrl(),
                        thirdImage);
                imageLoader.DisplayImage(featuredApps.get(3).getImgUrl(),
                        fourthImage);


                // Restarts the shared pulse after the image loads are queued.
                firstImage.startAnimation(pulseAnimation);
                secondImage.startAnimation(pulseAnimation);
                thirdImage.startAnimation(pulseAnimation);
                fourthImage.startAnimation(pulseAnimation);
            }


            //handling clicks on the featured apps
            if (isConnected && featuredApps != null && featuredApps.size() >= 4) {
                firstImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (featuredApps != null && featuredApps.size() >= 1) {
                            // Opens the app's URL from the feed with ACTION_VIEW.
                            Intent adsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApps
                                    .get(0).getAppUrl()));
                            startActivity(adsIntent);
                        }

                    }
                });
                secondImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (featuredApps != null && featuredApps.size() >= 2) {
                            Intent adsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApps
                                    .get(1).getAppUrl()));
                            startActivity(adsIntent);
                        }
                    }
                });

                thirdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (featuredApps != null && featuredApps.size() >= 3) {
                            Intent adsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApps
                                    .get(2).getAppUrl()));
                            startActivity(adsIntent);
                        }

                    }
                });


                fourthImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (featuredApps != null && featuredApps.size() >= 4) {
                            Intent adsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApps
                                    .get(3).getAppUrl()));
                            startActivity(adsIntent);
                        }


                    }
                });

            }

            // calling no thanks button to cancel exit dialog
            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only the dialog; the activity stays.
                    exitDialog.dismiss();
                }
            });

            // exit button closes the dialog and the activity
            exitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The dialog is dismissed before finish so its window is not left attached to
                    // a finishing activity.
                    exitDialog.dismiss();
                    finish();
                }
            });


            // Not cancelable, so back and outside touches do nothing; only the two buttons close
            // it.
            exitDialog.setCancelable(false);
            exitDialog.show();


    }

    @SuppressWarnings("deprecation")
    public void initViews() {

        // Runtime permission requests exist from API 23 on; the return value is ignored, so the
        // views are set up whether or not permission is held yet.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            checkPermission();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Pic In Pic");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored in the static fields that size the cards here.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        cameraImage = (ImageView)findViewById(R.id.cameraimage);
        galleryImage = (ImageView)findViewById(R.id.galleryimage);
        viewFilesImage = (ImageView)findViewById(R.id.viewfilesimage);
        moreAppsImage = (ImageView)findViewById(R.id.moreappsimage);

        cameraCard = (CardView)findViewById(R.id.cardcamera);
        albumCard = (CardView)findViewById(R.id.cardviewpage);
        galleryCard = (CardView)findViewById(R.id.cardgall);
        moreCard = (CardView)findViewById(R.id.cardmore);

        // Each card is a third of the screen width wide and a quarter of it high; a 1080 px width
        // gives 360 by 270.
        cameraCard.getLayoutParams().width = screenWidth/3;
        cameraCard.getLayoutParams().height = screenWidth/4;

        albumCard.getLayoutParams().width = screenWidth/3;
        albumCard.getLayoutParams().height = screenWidth/4;

        moreCard.getLayoutParams().width = screenWidth/3;
        moreCard.getLayoutParams().height = screenWidth/4;

        galleryCard.getLayoutParams().width = screenWidth/3;
        galleryCard.getLayoutParams().height = screenWidth/4;

        spaceLayout1 = (RelativeLayout)findViewById(R.id.space1);
        spaceLayout2 = (RelativeLayout)findViewById(R.id.space2);
        // Spacer height is a fourteenth of the width: 1080 / 14 = 77 px.
        spaceLayout1.getLayoutParams().height = screenWidth/14;
        spaceLayout2.getLayoutParams().height = screenWidth/14;

        // frameFile is built here, so the camera card must not be used before initViews has run.
        final File root = new File(Environment.getExternalStorageDirectory() + File.separator);
        frameFile = new File(root, "frame.jpg");


        cameraCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allbutttonIcon();
                // outputUri must be set before launchCamera, which reads it.
                outputUri = Uri.fromFile(frameFile);
                launchCamera();
            }
        });

        galleryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allbutttonIcon();
                // Request code 0 routes the result to the gallery branch of onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);

            }
        });

        albumCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allbutttonIcon();
                Intent in=new Intent(MainActivity.this, AlbumsActivity.class);
                startActivity(in);
            }
        });

        moreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allbutttonIcon();
                Intent intent=new Intent(MainActivity.this, UpdatedApps_Activity.class);
                startActivity(intent);

            }
        });
        // The installed package list is taken before any request, because loadUndownloadedApps
        // filters every feed against AppLists.downloadedPackages.
        if (isConnected) {
            AppLists.downloadedPackages = getInstalledApps();
            // Resetting the step and cancelling queued "feeds" requests stops an earlier chain
            // from moving the shared static loadStep while the new chain runs.
            loadStep = 0;
            if (rQueue != null)
                rQueue.cancelAll("feeds");
            xmlParsingUsingVolley(packageListUrl);
            // The banner is also reloaded in onResume.
            loadBannerAd();
        }
    }

    public void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        else {
            // From API 24 on, the same file is shared through FileProvider using the authority
            // "<package name>.provider".
            File filePath = new File(outputUri.getPath());
            // file:// uris are not allowed from API 24 on, so share a content:// uri
            takePictureIntent
                    .putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider
                                    .getUriForFile(
                                            appContext,
                                            appContext.getPackageName()
                                                    + ".provider", filePath));
        }
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starts the capture only if some activity can handle it; otherwise the click does
        // nothing.
        if (takePictureIntent.resolveActivity(appContext.getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 1);
        }
    }

    @SuppressLint("NewApi")
    public void no_Internet_Dialouge() {

        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
           alertDialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        }
        else{
          alertDialog = new AlertDialog.Builder(MainActivity.this);
        }
        // Both buttons only dismiss the dialog.
        alertDialog.setMessage("Sorry No Internet Connection please try again later");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create();
        // show() builds and displays its own dialog from the builder.
        alertDialog.show();

    }

    public static ArrayList<String> getInstalledApps() {
        ArrayList<String> res = new ArrayList<String>();
        PackageManager packageManager = appContext.getPackageManager();
        // Flags 0 asks only for basic package information; packageName and applicationInfo are all
        // that is used.
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // Only packages without the system flag are kept, so the list holds package names of
            // user-installed apps.
            if (!isSystemPackage(p)) {
                res.add(p.packageName);
            }
        }
        return res;
    }

    public static boolean isSystemPackage(PackageInfo pkgInfo) {
        // True when the FLAG_SYSTEM bit is set in the application flags.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static ArrayList<AppItem> loadUndownloadedApps(ArrayList<AppItem> itemPack) {

        ArrayList<AppItem> undownloadedPack = new ArrayList<>();
        if (itemPack.size() > 0) {
            for (int i = 0; i < itemPack.size(); i++) {


                String temp = itemPack.get(i).getAppUrl().split("=")[1];
                Log.e("info ", "URl==>" + temp);
                // Keeps, in feed order, only items whose package is not installed.
                if (!AppLists.downloadedPackages.contains(temp)) {
                    undownloadedPack.add(itemPack.get(i));
                }
            }
        }

        return undownloadedPack;
    }

    public static void xmlParsingUsingVolley(String url) {

        // Volley delivers both listeners on the main thread, so the static lists and loadStep are
        // changed on that thread.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // Parses the whole response into a DOM; any parse or tag error drops this step
                    // and ends the chain.
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(response));

                    org.w3c.dom.Document doc = db.parse(is);
                    // Each <app> element becomes an AppItem with name, url and image; a label is
                    // read only at step 1, from the update feed.
                    NodeList nodes = doc.getElementsByTagName("app");
                    ArrayList<AppItem> tempList = new ArrayList<>();
                    tempList.clear();
                    for (int i = 0; i < nodes.getLength(); i++) {

                        AppItem item = new AppItem();
                        Element element = (Element) nodes.item(i);
                        item.setAppName(getTagValue("name", element));
                        item.setAppUrl(getTagValue("url", element));
                        item.setImgUrl(getTagValue("image", element));

                        if (loadStep == 1)
                            item.setLabel(getTagValue("label", element));

                        tempList.add(item);
                    }


                    ArrayList<AppItem> undownloadedPack = loadUndownloadedApps(tempList);

                    // The branch is chosen by the loadStep value set by the previous successful
                    // step.
                    switch (loadStep) {
                        case 0:

                            featuredApps.clear();
                            // Shows uninstalled apps only when there are at least four of them;
                            // otherwise the full feed is used so the exit dialog can still fill
                            // four tiles. For example, 3 uninstalled of 10 falls back to all 10.
                            if (undownloadedPack.size() >= 4) {
                                featuredApps.addAll(undownloadedPack);
                            } else {
                                featuredApps.addAll(tempList);
                            }
                            // The step is incremented before the next request is queued, so its
                            // response is handled as step 1.
                            loadStep++;
                            xmlParsingUsingVolley(updateUrl);

                            break;

                        // The update feed's uninstalled items become AppLists.newApps, and then
                        // the newAppsUrl feed is requested.
                        case 1:
                            AppLists.newApps.clear();
                            AppLists.newApps.addAll(undownloadedPack);
                            loadStep++;
                            xmlParsingUsingVolley(newAppsUrl);

                            break;

                        // The newAppsUrl feed's uninstalled items become AppLists.updatedApps; the
                        // chain ends here.
                        case 2:
                            AppLists.updatedApps.clear();
                            AppLists.updatedApps.addAll(undownloadedPack);
                            break;
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Timeouts and missing connections are only logged and other errors are ignored;
                // nothing is retried, so the chain stops at the failing step.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    Log.e(" Internet problem ", " Loading....................");
                }
            }
        });

        // The tag lets initViews cancel every pending feed request at once.
        stringRequest.setTag("feeds");
        // The queue is created on first use from the application context, so appContext must
        // already be set.
        if (rQueue == null)
            rQueue = Volley.newRequestQueue(appContext);
        rQueue.add(stringRequest);

    }
}
