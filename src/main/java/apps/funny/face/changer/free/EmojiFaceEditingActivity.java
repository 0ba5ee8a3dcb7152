/*
 * Runs the photo-editing screen, where a resized face picture gets smudge, paint, text and sticker
 * layers stacked in one square layout, then is captured to a bitmap, saved and handed to the share
 * screen. onCreate wires the views, dialogs, seek bars and click handlers. onClick, relObject and
 * textClick switch which tool panel is visible, and hideAllEditors clears every panel first.
 * toolActive refuses smudge once any tool has been opened. Undo keeps action codes in the static
 * undoStack and redoStack plus undoCount: text pushes a code when it is first placed, and
 * undoPaint pops codes. Several fields are public static, so their values outlive a single
 * instance of the activity.
 */
package apps.funny.face.changer.free;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import apps.funny.face.changer.free.gestures.EmojiFaceSandboxView;
import apps.funny.face.changer.free.gestures.EmojiFaceStickerView;
import apps.funny.face.changer.free.paint.EmojiFacePaintingView;
import apps.funny.face.changer.free.smulge.SmudgeController;
import apps.funny.face.changer.free.font.FontController;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Stack;

/**
 * The activity is its own listener for button clicks, for both seek bars and for finishEditing, so
 * every one of those callbacks lands in the methods below.
 */
public class EmojiFaceEditingActivity extends android.support.v7.app.c implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FinishListener
{
    private SmudgeController smudgeController;
    private FontController fontController;
    /**
     * finish() calls finishEditing on this listener only when it is non-null; this class never
     * assigns it.
     */
    private static FinishListener finishListener;

    /**
     * Holds the latest capture of mainLayout. The save path writes it twice, and the second write
     * happens after the image has been saved.
     */
    public static Bitmap finalBitmap;
    /**
     * Assigned in resizeMainLayout, which runs as the last step of onCreate, so it is null until
     * then.
     */
    private apps.funny.face.changer.free.gestures.EmojiFaceStickerView stickerView; //this custom class will be used for stickers and watermarking
    /**
     * Public and static; the reset dialog loads the original bitmap back into it.
     */
    public static ImageView mainImage;
    private EmojiFaceSandboxView sandboxView;
    /**
     * Never assigned here, so it keeps Java's default of 0, and the text drag limits start at the
     * top of the layout.
     */
    private int topOffset;
    /**
     * Passed to saveImage as the image number; the preference "counter" is written as this value
     * plus one, while the field itself is not changed here.
     */
    public static int shareCounter;
    /**
     * Stacks of ACTION_* codes; undoPaint moves the top code from undoStack to redoStack, and a
     * new text action clears redoStack.
     */
    public static Stack<Integer> undoStack, redoStack;
    /**
     * Counts undos since the last new action; undoPaint stops working once it reaches MAX_UNDO.
     */
    public static int undoCount;
    /**
     * Starts as black and is replaced by the colour picker opened from rel_color, which also
     * passes it to the painting view.
     */
    private int paintColor;
    /**
     * Public static text colour; it starts as red and is set by the text colour picker and applied
     * whenever text is confirmed.
     */
    public static int textColor;
    //screen width
    public static int screenWidth;

    /**
     * Mirrors the eraser mode last sent to smudgeController, so each img_eraser tap flips both
     * together.
     */
    private boolean eraserEnabled;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private ImageSaver imageSaver;
    /**
     * A second ImageSaver, used only for captureLayout, while imageSaver writes the file.
     */
    public ImageSaver layoutCapturer;

    //controllers
    private RelativeLayout objectLayout, paintLayout, textLayout, smudgeLayout, mainLayout;
    /**
     * Its adapter is replaced for each sticker category, and objectType records which resource
     * array its positions index.
     */
    private Gallery objectGallery;
    private TextView textView;

    private InputMethodManager inputMethodManager;
    /**
     * The edit-text dialog is built around editTextView; its done and cancel images route back to
     * onClick.
     */
    private AlertDialog.Builder editDialogBuilder, resetDialogBuilder;
    private Dialog editTextDialog, resetDialog;
    private View editTextView;
    private EditText editText;
    private EmojiFacePaintingView paintingView;


    //objects
    private final int HAIR_TYPE = 0, BEARD_TYPE = 1, GLASSES_TYPE = 2;
    //paint tools
    private final int PAINT_TOOL = 0, TEXT_TOOL = 1;
    //undo/redo references

    private final int MAX_UNDO = 10;


    //keep track of current action
    private final int ACTION_SMUDGE = 0, ACTION_PAINT = 1, ACTION_TEXT = 2,
            ACTION_OBJECT = 3, ACTION_ERASE = 4;
    //screen detail
    private int screenSize, objectType;
    private int densityDpi;
    private Dialog exitDialog;
    private AlertDialog.Builder exitDialogBuilder;
    /**
     * Set true by the smudge, objects, paint and text buttons and never cleared, so smudge can
     * only start if it is the first of these tools chosen.
     */
    private boolean toolActive = false;


    /**
     * Fills the sticker resource arrays. A gallery position indexes straight into the array for
     * the current category, so each array needs an entry for every item the adapter shows in that
     * category.
     */
    public EmojiFaceEditingActivity() {
        hairResIds = new int[] {R.drawable.fess_funny_face_hair_1,
                R.drawable.fess_funny_face_hair_2,R.drawable.fess_funny_face_hair_3,
                R.drawable.fess_funny_face_hair_4,R.drawable.fess_funny_face_hair_5,
                R.drawable.fess_funny_face_hair_6,R.drawable.fess_funny_face_hair_7,
                R.drawable.fess_funny_face_hair_8,R.drawable.fess_funny_face_hair_9,
                R.drawable.fess_funny_face_hair_10,R.drawable.fess_funny_face_hair_11,
                R.drawable.fess_funny_face_hair_12,R.drawable.fess_funny_face_hair_13,
                R.drawable.fess_funny_face_hair_14,R.drawable.fess_funny_face_hair_15,
                R.drawable.fess_funny_face_hair_16,R.drawable.fess_funny_face_hair_17,
                R.drawable.fess_funny_face_hair_18,R.drawable.fess_funny_face_hair_19,
                R.drawable.fess_funny_face_hair_20};

        // Hat resources start at hat_0, giving 12 entries at positions 0 to 11.
        hatResIds = new int[] {R.drawable.fess_funny_face_hat_0,
                R.drawable.fess_funny_face_hat_1,R.drawable.fess_funny_face_hat_2,
                R.drawable.fess_funny_face_hat_3,R.drawable.fess_funny_face_hat_4,
                R.drawable.fess_funny_face_hat_5,R.drawable.fess_funny_face_hat_6,
                R.drawable.fess_funny_face_hat_7,R.drawable.fess_funny_face_hat_8,
                R.drawable.fess_funny_face_hat_9,R.drawable.fess_funny_face_hat_10,
                R.drawable.fess_funny_face_hat_11};

        glassesResIds = new int[] {R.drawable.fess_funny_face_glasses_1,
                R.drawable.fess_funny_face_glasses_2,R.drawable.fess_funny_face_glasses_3,
                R.drawable.fess_funny_face_glasses_4,R.drawable.fess_funny_face_glasses_5,
                R.drawable.fess_funny_face_glasses_6,R.drawable.fess_funny_face_glasses_7,
                R.drawable.fess_funny_face_glasses_8,R.drawable.fess_funny_face_glasses_9,
                R.drawable.fess_funny_face_glasses_10,R.drawable.fess_funny_face_glasses_11};

        // The 22 beard entries map positions 0 to 13 to beard_1 through beard_14, and positions 14
        // to 21 all to beard_15.
        beardResIds = new int[] {R.drawable.fess_funny_face_beard_1,
                R.drawable.fess_funny_face_beard_2,R.drawable.fess_funny_face_beard_3,
                R.drawable.fess_funny_face_beard_4,R.drawable.fess_funny_face_beard_5,
                R.drawable.fess_funny_face_beard_6,R.drawable.fess_funny_face_beard_7,
                R.drawable.fess_funny_face_beard_8,R.drawable.fess_funny_face_beard_9,
                R.drawable.fess_funny_face_beard_10,R.drawable.fess_funny_face_beard_11,
                R.drawable.fess_funny_face_beard_12,R.drawable.fess_funny_face_beard_13,
                R.drawable.fess_funny_face_beard_14,R.drawable.fess_funny_face_beard_15,
                R.drawable.fess_funny_face_beard_15,R.drawable.fess_funny_face_beard_15,
                R.drawable.fess_funny_face_beard_15,R.drawable.fess_funny_face_beard_15,
                R.drawable.fess_funny_face_beard_15,R.drawable.fess_funny_face_beard_15,
                R.drawable.fess_funny_face_beard_15};

    }

    @Override
    protected void onPostResume() {

        super.onPostResume();

    }

    @Override
    public void b(android.support.v7.view.b mode) {

        super.b(mode);

    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    private Toolbar toolbar;

    /**
     * Must run after setContentView, because it looks up the toolbar view in the inflated layout.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        android.support.v7.app.a actionBar =f();
        actionBar.a(true);
        f().b(true);
        f().c(true);
    }

    /**
     * Inflates the edit_action menu, which holds the done and reset items handled below, and then
     * lets the superclass add its own items.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater mi = new MenuInflater(getApplication());
        mi.inflate(R.menu.edit_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the editor, done saves and shares, and reset asks for confirmation. Handled
     * items return true; any other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_done:
                // The layout is captured first so that the saved file contains every visible
                // layer: picture, paint, text and stickers.
                finalBitmap = layoutCapturer.captureLayout(mainLayout);
                Log.d("check", "finalBitmap");
                String imagePath = imageSaver.saveImage(shareCounter, finalBitmap);
                // Scanning the returned path makes the new file known to the media store under an
                // image MIME type.
                MediaScannerConnection.scanFile(this, new String[]{imagePath}, new String[]{"image/*"}, null);
                // Stores the next counter value under "counter" in the "add" preferences; commit
                // writes synchronously, so the value is stored before the activity finishes.
                prefsEditor = prefs.edit();
                prefsEditor.putInt("counter", shareCounter + 1);
                prefsEditor.commit();
                // finalBitmap is captured again after the save, so the static field holds a fresh
                // capture when the share screen starts.
                finalBitmap = layoutCapturer.captureLayout(mainLayout);
                //save and share
                Intent intent = new Intent(this, EmojiFaceShareActivity.class);
                intent.putExtra("message", imagePath);
                startActivity(intent);
                // Closes the editor through the overridden finish, so the share screen replaces
                // it.
                finish();
                break;
            case R.id.action_reset:
                resetDialog.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Every exit path (home, done, the exit dialog, tweetter and finishEditing) passes through
     * here, so the static listener is notified before the activity closes.
     */
    public void finish() {
        if (finishListener != null) {
            Log.i("OnFinishTest", "in the if");
            finishListener.finishEditing();
        }

        super.finish();

    }

    /**
     * Used only on API level 13 or lower. It inflates a custom done bar whose tweetter view sends
     * clicks to onClick and fills the bar with that view at full width and height.
     */
    private void setupCustomActionBar() {
        android.support.v7.app.a actionBar = f();
        LayoutInflater inflater = (LayoutInflater) f().b().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, which is why the lint warning is suppressed.
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.my_custom_actionbardone, null);
        v.findViewById(R.id.tweetter).setOnClickListener(this);
        actionBar.a(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.a(v, new android.support.v7.app.a.a_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private AdView adView;

    /**
     * Order matters: the content view comes first so lookups find views, then the toolbar,
     * preferences and ads, then state, dialogs and listeners, and resizeMainLayout runs last.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_editing);

        setupToolbar();

        // Private preferences file "add"; the save paths write the share counter to it.
        prefs = getSharedPreferences("add", MODE_PRIVATE);
        imageSaver = new ImageSaver(this);

        // The AppLovin SDK is initialised before the AdMob banner in the layout loads its first
        // request.
        AppLovinSdk.initializeSdk(this);

        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            setupCustomActionBar();
        }
        // The stacks are static, so each new editor replaces them with empty ones, and no undo
        // history from an earlier session is kept.
        undoStack = new Stack<Integer>();
        redoStack = new Stack<Integer>();
        undoCount = 0;
        paintColor = Color.BLACK;
        textColor = Color.RED;
        eraserEnabled = false;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        objectLayout = findViewById(R.id.rel_object);
        // screenWidth is public static and in pixels; densityDpi is read from the same metrics.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        densityDpi = dm.densityDpi;
        screenWidth = dm.widthPixels;
        paintLayout = findViewById(R.id.rel_paint);
        textLayout = findViewById(R.id.rel_text);
        smudgeLayout = findViewById(R.id.rel_smudge);
        mainLayout = findViewById(R.id.rel_main);
        objectGallery = findViewById(R.id.object_gallery);

        // Inflated without a parent and later set as the content of editTextDialog.
        editTextView = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
        // view_glass is the painting view, and its height is set to the resized picture size so
        // painting covers exactly the image area.
        findViewById(R.id.view_glass).getLayoutParams().height= EmojiFacePhotoResizeActivity.imageSize;
        textView = findViewById(R.id.txt_view);
        //setting text shadow
        textView.setShadowLayer(0.01f, 3, 3, Color.argb(100, 0, 0, 0));

        smudgeController = new SmudgeController(this, true);
        fontController = new FontController(this);

        layoutCapturer = new ImageSaver(this);
        paintingView = findViewById(R.id.view_glass);

        // The three dialogs share one pattern: a builder, then create, and show or hide later as
        // the user acts.
        editDialogBuilder = new AlertDialog.Builder(this).setView(editTextView);
        resetDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder = new AlertDialog.Builder(this);

        editTextDialog = editDialogBuilder.create();
        resetDialog = resetDialogBuilder.setTitle("Reset Image to Original?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Keeps the first four children of mainLayout and removes every child
                        // added after them. With 7 children, indices 4, 5 and 6 are removed. Undo
                        // state is then cleared so no stale entries point at removed views.
                        mainLayout.removeViews(4, mainLayout.getChildCount()-4);
                        undoStack.clear();
                        redoStack.clear();
                        undoCount=0;
                        // The painting view receives action code 2, and the picture is set back to
                        // the original bitmap kept by the resize activity.
                        paintingView.performAction(2);
                        mainImage.setImageBitmap(EmojiFacePhotoResizeActivity.originalBitmap);
                        mainImage.invalidate();
                        mainLayout.invalidate();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();

        // Shown by onBackPressed, so the back key asks for confirmation before finish runs.
        exitDialog = exitDialogBuilder.setTitle("Really want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();

        // None of the three dialogs can be dismissed by back or an outside tap; only their
        // buttons, or the done and cancel images, close them.
        resetDialog.setCancelable(false);
        exitDialog.setCancelable(false);
        editTextDialog.setCancelable(false);

        ((SeekBar) findViewById(R.id.seek_eraser)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.seek_paint)).setOnSeekBarChangeListener(this);

        findViewById(R.id.img_smulge).setOnClickListener(this);
        findViewById(R.id.img_objects).setOnClickListener(this);
        findViewById(R.id.img_paint).setOnClickListener(this);
        findViewById(R.id.img_text).setOnClickListener(this);
        findViewById(R.id.img_undo_paint).setOnClickListener(this);
        findViewById(R.id.back_object).setOnClickListener(this);
        findViewById(R.id.img_eraser).setOnClickListener(this);
        //edit text dialog listeners

        editTextView.findViewById(R.id.img_edit_done).setOnClickListener(this);
        editText = editTextView.findViewById(R.id.edit_text);

        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

        editTextView.findViewById(R.id.img_edit_cancel).setOnClickListener(this);

        findViewById(R.id.rel_color).setOnClickListener(this);

        // objectType chooses the array and the tapped position indexes into it. Value 3 has no
        // named constant and is the hat category set by relObject.
        objectGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (objectType) {
                    case HAIR_TYPE:
                        applyStickerResource(hairResIds[position]);
                        break;
                    case BEARD_TYPE:
                        applyStickerResource(beardResIds[position]);
                        break;
                    case GLASSES_TYPE:
                        applyStickerResource(glassesResIds[position]);
                        break;
                    case 3:
                        applyStickerResource(hatResIds[position]);
                        break;
                    default:
                        break;
                }
            }
        });
        //overall text movement
        textView.setOnTouchListener(new View.OnTouchListener() {
            // These fields live in the anonymous listener, so the start of a drag, recorded on
            // ACTION_DOWN, is still there on each later ACTION_MOVE.
            int startRawX = 0, startRawY = 0, startLeft = 0, startTop = 0, deltaX, deltaY;

            public boolean onTouch(View v, MotionEvent event) {
                // Text can be dragged only while the text panel is shown; otherwise false is
                // returned and the touch is not consumed.
                if (textLayout.getVisibility() == View.VISIBLE) {
                    // A copy of the current params is edited and set back, so the view is moved by
                    // changing its margins.
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(v.getLayoutParams());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The view's current top and left are fixed as margins, giving the
                            // drag a known starting point together with the raw touch point.
                            layoutParams.topMargin = textView.getTop();
                            layoutParams.leftMargin = textView.getLeft();
                            startLeft = layoutParams.leftMargin;
                            startTop = layoutParams.topMargin;
                            v.setLayoutParams(layoutParams);
                            startRawX = (int) event.getRawX();
                            startRawY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int rawX = (int) event.getRawX();
                            int rawY = (int) event.getRawY();
                            // The raw x is clamped to the picture size before the offset is
                            // computed. With size 720, text width 200, start left 100 and start
                            // raw x 300, a move to 900 is clamped to 720, the delta is 420, left
                            // becomes 520, and 520 plus 200 does not exceed 720.
                            if (rawX > EmojiFacePhotoResizeActivity.imageSize) rawX = EmojiFacePhotoResizeActivity.imageSize;
                            deltaX = rawX - startRawX;
                            deltaY = rawY - startRawY;
                            layoutParams.leftMargin = startLeft + deltaX;
                            if (layoutParams.leftMargin < 0)
                                layoutParams.leftMargin = 0;
                            // The left margin is then kept so the right edge stays inside the
                            // picture. From start left 450, the same 420 delta gives 870, which is
                            // pulled back to 720 minus 200, or 520.
                            if(layoutParams.leftMargin + textView.getWidth() > EmojiFacePhotoResizeActivity.imageSize)
                                layoutParams.leftMargin = EmojiFacePhotoResizeActivity.imageSize-textView.getWidth();
                            layoutParams.topMargin = startTop + deltaY;
                            // The bottom limit is applied before the top limit, so text taller
                            // than the picture ends up pinned at topOffset.
                            if(layoutParams.topMargin + textView.getHeight() > EmojiFacePhotoResizeActivity.imageSize + topOffset)
                                layoutParams.topMargin = EmojiFacePhotoResizeActivity.imageSize+topOffset-textView.getHeight();
                            if (layoutParams.topMargin <topOffset)
                                layoutParams.topMargin = topOffset;
                            v.setLayoutParams(layoutParams);
                            break;
                    }
                    // The touch is consumed, so the text view receives the rest of the gesture.
                    return true;
                }
                return false;
            }
        });

        // This call also assigns stickerView, so sticker taps and tool buttons depend on it having
        // run.
        resizeMainLayout();
    }

    private int[] hairResIds;

    /**
     * Decodes the full resource on each gallery tap and passes it to the sticker view with null as
     * the second argument.
     */
    private void applyStickerResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resId);
        stickerView.setWaterMark(bitmap, null);
    }

    /**
     * mainLayout is looked up again here, and its width and height are both set to the size
     * ScreenUtils returns, which makes the editing area square.
     */
    private void resizeMainLayout() {
        mainLayout = findViewById(R.id.rel_main);
        stickerView = findViewById(R.id.sticker_view);
        ViewGroup.LayoutParams layoutParam=mainLayout.getLayoutParams();
        screenSize = ScreenUtils.getLayoutSize(this);
        layoutParam.width=screenSize;
        layoutParam.height=screenSize;
        mainLayout.setLayoutParams(layoutParam);
    }

    //object type buttons
    public void relObject(View button) {
        findViewById(R.id.rel_gallery).setVisibility(View.VISIBLE);
        resetObjectButtons();
        if (button.getId() == R.id.img_object_hair) {
            ((ImageView) findViewById(R.id.img_object_hair)).setImageResource(R.drawable.fess_hairbutton_selected);
            ((ImageView) findViewById(R.id.img_object_beard)).setImageResource(R.drawable.fess_beardbutton_normal);
            ((ImageView) findViewById(R.id.img_object_glasses)).setImageResource(R.drawable.fess_gogglesbutton_normal);
            ((ImageView) findViewById(R.id.img_object_hat)).setImageResource(R.drawable.fess_hatbutton_normal);
            objectGallery.setAdapter(new StickerAdapter(this, HAIR_TYPE));
            objectType = HAIR_TYPE;
        }
        else if (button.getId() == R.id.img_object_beard) {
            ((ImageView) findViewById(R.id.img_object_beard)).setImageResource(R.drawable.fess_beardbutton_selected);
            ((ImageView) findViewById(R.id.img_object_hair)).setImageResource(R.drawable.fess_hairbutton_normal);
            ((ImageView) findViewById(R.id.img_object_glasses)).setImageResource(R.drawable.fess_gogglesbutton_normal);
            ((ImageView) findViewById(R.id.img_object_hat)).setImageResource(R.drawable.fess_hatbutton_normal);
            objectGallery.setAdapter(new StickerAdapter(this, BEARD_TYPE));
            objectType = BEARD_TYPE;
        }
        else if (button.getId() == R.id.img_object_glasses) {
            ((ImageView) findViewById(R.id.img_object_glasses)).setImageResource(R.drawable.fess_funnyobject_selected);
            ((ImageView) findViewById(R.id.img_object_hair)).setImageResource(R.drawable.fess_hairbutton_normal);
            ((ImageView) findViewById(R.id.img_object_beard)).setImageResource(R.drawable.fess_beardbutton_normal);
            ((ImageView) findViewById(R.id.img_object_hat)).setImageResource(R.drawable.fess_hatbutton_normal);
            objectGallery.setAdapter(new StickerAdapter(this, GLASSES_TYPE));
            objectType = GLASSES_TYPE;
        }
        else if (button.getId() == R.id.img_object_hat) {
            ((ImageView) findViewById(R.id.img_object_hat)).setImageResource(R.drawable.fess_hatbutton_selected);
            ((ImageView) findViewById(R.id.img_object_glasses)).setImageResource(R.drawable.fess_gogglesbutton_normal);
            ((ImageView) findViewById(R.id.img_object_hair)).setImageResource(R.drawable.fess_hairbutton_normal);
            ((ImageView) findViewById(R.id.img_object_beard)).setImageResource(R.drawable.fess_beardbutton_normal);
            // The hat category uses the literal 3, which must match the case 3 in the gallery
            // listener.
            objectGallery.setAdapter(new StickerAdapter(this, 3));
            objectType = 3;
        }
    }

    private int[] glassesResIds, hatResIds, beardResIds;

    /**
     * Same handler signature as relObject. All text buttons are reset to their normal image first,
     * so only the tapped one shows as selected. Edit opens the text dialog, colour opens a picker
     * seeded with textColor, font and size defer to fontController, and back_text returns to the
     * control panel.
     */
    public void textClick(View button)
    {
        resetTextButtons();
        if(button.getId()==R.id.edit_btn)
        {
            ((ImageView) findViewById(R.id.edit_btn)).setImageResource(R.drawable.fess_edit_selected);
            editTextDialog.show();
        }
        else if(button.getId()==R.id.color_btn)
        {
            ((ImageView) findViewById(R.id.color_btn)).setImageResource(R.drawable.fess_fontcolor_selected);
            yuku.ambilwarna.a picker = new yuku.ambilwarna.a(this, textColor, new yuku.ambilwarna.a.a_2() {
                @Override
                public void a(yuku.ambilwarna.a ambilWarnaDialog) {
                }

                @Override
                public void a(yuku.ambilwarna.a ambilWarnaDialog, int color) {
                    // The chosen colour is stored in the static field, and the shadow is set again
                    // with the same values used in onCreate.
                    textColor = color;
                    textView.setTextColor(color);
                    textView.setShadowLayer(0.01f, 3, 3, Color.argb(100, 0, 0, 0));
                    textView.invalidate();
                }
            });
            picker.d();
        }
        else if(button.getId()==R.id.font_btn)
        {
            ((ImageView) findViewById(R.id.font_btn)).setImageResource(R.drawable.fess_font_selected);
            fontController.showFontPicker();
        }
        else if(button.getId()==R.id.size_btn)
        {
            ((ImageView) findViewById(R.id.size_btn)).setImageResource(R.drawable.fess_fontsize_selected);
            fontController.showSizePicker();
        }
        else if(button.getId()==R.id.back_text)
        {
            findViewById(R.id.rel_control).setVisibility(View.VISIBLE);
            findViewById(R.id.rel_text).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on the view id. Tool buttons first call hideAllEditors and then show only their
     * own panel and button highlight.
     */
    @Override
    public void onClick(View v)
    {
        if(v.getId()==R.id.img_smulge)
        {
            hideAllEditors();
            ((ImageView) findViewById(R.id.img_smulge)).setImageResource(R.drawable.fess_smudge_selected);
            ((ImageView)findViewById(R.id.img_eraser)).setImageResource(R.drawable.fess_eraser_normal);
            findViewById(R.id.rel_control).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.img_objects)).setImageResource(R.drawable.fess_funnyobject_normal);
            ((ImageView) findViewById(R.id.img_paint)).setImageResource(R.drawable.fess_paint_normal);
            ((ImageView) findViewById(R.id.img_text)).setImageResource(R.drawable.fess_text_normal);
            // Smudge starts only if no tool has been opened yet; otherwise a toast is shown and
            // the panels stay hidden.
            if(!toolActive){
                smudgeLayout.bringToFront();
                // The sticker view is hidden and smudge starts in normal mode, not eraser mode,
                // with the eraser flag cleared to match.
                stickerView.setVisibility(View.GONE);
                smudgeController.setEraserMode(false);
                eraserEnabled=false;
                smudgeController.setSmudgeEnabled(true);
                smudgeLayout.setVisibility(View.VISIBLE);
                mainLayout.invalidate();
                smudgeLayout.invalidate();
                toolActive = true;
            }else
                Toast.makeText(this, "You can't apply Smudge now", Toast.LENGTH_SHORT).show();
        }
        else if(v.getId()==R.id.img_eraser)
        {
            // Toggles eraser mode on smudgeController and keeps eraserEnabled and the button image
            // in step with it.
            if(eraserEnabled)
            {
                ((ImageView)findViewById(R.id.img_eraser)).setImageResource(R.drawable.fess_eraser_normal);
                smudgeController.setEraserMode(false);
                eraserEnabled=false;
            }
            else
            {
                ((ImageView)findViewById(R.id.img_eraser)).setImageResource(R.drawable.fess_eraser_selected);
                smudgeController.setEraserMode(true);
                eraserEnabled=true;
            }

        }
        else if(v.getId()==R.id.img_objects)
        {
            hideAllEditors();
            ((ImageView) findViewById(R.id.img_objects)).setImageResource(R.drawable.fess_gogglesbutton_selected);
            ((ImageView) findViewById(R.id.img_paint)).setImageResource(R.drawable.fess_paint_normal);
            ((ImageView) findViewById(R.id.img_text)).setImageResource(R.drawable.fess_text_normal);
            ((ImageView)findViewById(R.id.img_smulge)).setImageResource(R.drawable.fess_smudge_normal);
            // The object tool hides the control panel and opens the gallery on the hair category
            // by default.
            findViewById(R.id.rel_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.rel_gallery).setVisibility(View.VISIBLE);
            objectGallery.setAdapter(new StickerAdapter(this, HAIR_TYPE));
            objectType=HAIR_TYPE;
            objectLayout.setVisibility(View.VISIBLE);
            stickerView.bringToFront();
            stickerView.setVisibility(View.VISIBLE);
            toolActive = true;
        }
        else if(v.getId()==R.id.back_object)
        {
            // Going back from objects clears all panels and then shows the control panel again.
            hideAllEditors();
            findViewById(R.id.rel_control).setVisibility(View.VISIBLE);
        }
        else if(v.getId()==R.id.img_paint)
        {
            hideAllEditors();
            ((ImageView) findViewById(R.id.img_paint)).setImageResource(R.drawable.fess_paint_selected);
            ((ImageView) findViewById(R.id.img_objects)).setImageResource(R.drawable.fess_funnyobject_normal);
            ((ImageView) findViewById(R.id.img_text)).setImageResource(R.drawable.fess_text_normal);
            ((ImageView)findViewById(R.id.img_smulge)).setImageResource(R.drawable.fess_smudge_normal);
            findViewById(R.id.rel_control).setVisibility(View.VISIBLE);
            paintLayout.setVisibility(View.VISIBLE);
            // Bringing the painting view to the front puts it above the other layers of
            // mainLayout, so it receives the strokes.
            paintingView.bringToFront();
            mainLayout.invalidate();
            paintingView.invalidate();
            stickerView.setVisibility(View.VISIBLE);
            toolActive = true;
        }
        else if(v.getId()==R.id.img_text)
        {
            hideAllEditors();
            ((ImageView)findViewById(R.id.img_text)).setImageResource(R.drawable.fess_text_selected);
            ((ImageView)findViewById(R.id.img_objects)).setImageResource(R.drawable.fess_funnyobject_normal);
            ((ImageView) findViewById(R.id.img_paint)).setImageResource(R.drawable.fess_paint_normal);
            ((ImageView)findViewById(R.id.img_smulge)).setImageResource(R.drawable.fess_smudge_normal);
            textLayout.setVisibility(View.VISIBLE);
            textView.bringToFront();
            stickerView.setVisibility(View.VISIBLE);
            toolActive = true;
            // If no text has been placed yet, the edit dialog opens at once so the user can type
            // some.
            if(textView.getVisibility()==TextView.INVISIBLE)
                editTextDialog.show();
        }
        else if (v.getId() == R.id.img_edit_cancel) {
            // hide keeps the dialog instance, so the next show reuses the same view and its typed
            // text.
            editTextDialog.hide();
        }
        else if (v.getId() == R.id.img_edit_done) {
            // ACTION_TEXT is pushed only when the text view is still invisible, so editing text
            // that is already placed adds no second undo entry.
            findViewById(R.id.rel_text).setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            if (textView.getVisibility() == TextView.INVISIBLE)
                undoStack.push(ACTION_TEXT);
            textView.setText(editText.getText());
            textView.setTextColor(textColor);
            textView.invalidate();
            textView.setVisibility(View.VISIBLE);
            // A new action clears redo history and resets the undo count, so MAX_UNDO counts again
            // from zero.
            undoCount = 0;
            redoStack.clear();
            editTextDialog.hide();
        }

        else if (v.getId() == R.id.rel_color) {
            // The picker is seeded with the current paint colour; on confirm, the colour is shown
            // on the rel_color swatch and sent to the painting view.
            yuku.ambilwarna.a colorPicker = new yuku.ambilwarna.a(this, paintColor, new yuku.ambilwarna.a.a_2() {
                @Override
                public void a(yuku.ambilwarna.a ambilWarnaDialog, int color) {
                    paintColor = color;
                    ((RelativeLayout) findViewById(R.id.rel_color)).setBackgroundColor(color);
                    paintingView.setPaintColor(paintColor);
                }

                @Override
                public void a(yuku.ambilwarna.a ambilWarnaDialog) {
                }
            });
            colorPicker.d();
        }
        else if (v.getId() == R.id.img_undo_paint) {
            undoPaint();
        }
        else if (v.getId() == R.id.tweetter){
            finalBitmap = layoutCapturer.captureLayout(mainLayout);
            Log.d("check","finalBitmap");
            String imagePath = imageSaver.saveImage(shareCounter, finalBitmap);
            MediaScannerConnection.scanFile(this, new String[]{imagePath}, new String[]{"image/*"}, null);
            prefsEditor = prefs.edit();
            prefsEditor.putInt("counter", shareCounter+1);
            prefsEditor.commit();
            finalBitmap = layoutCapturer.captureLayout(mainLayout);
            Intent intent = new Intent(this, EmojiFaceShareActivity.class);
            intent.putExtra("message", imagePath);
            startActivity(intent);
            finish();
        }
    }


    private void resetTextButtons() {
        ((ImageView) findViewById(R.id.edit_btn)).setImageResource(R.drawable.fess_edit_normal);
        ((ImageView) findViewById(R.id.color_btn)).setImageResource(R.drawable.fess_fontcolor_normal);
        ((ImageView) findViewById(R.id.font_btn)).setImageResource(R.drawable.fess_font_normal);
        ((ImageView) findViewById(R.id.size_btn)).setImageResource(R.drawable.fess_fontsize_normal);
    }

    /**
     * Returns early once MAX_UNDO undos have been made or the stack is empty. lastElement reads
     * the top of the stack without removing it, and the code is moved to redoStack at the end. For
     * paint and text, undoCount is decremented before the shared increment, so only smudge undos
     * raise it.
     */
    private void undoPaint() {
        if (undoCount >= MAX_UNDO || undoStack.isEmpty()) return;
        switch (undoStack.lastElement()) {
            case ACTION_SMUDGE:
                // Counts back from the newest child using undoCount. With 6 children and undoCount
                // 0, child 5 is hidden; the next smudge undo, with undoCount 1, hides child 4.
                mainLayout.getChildAt(mainLayout.getChildCount() - undoCount - 1).setVisibility(View.INVISIBLE);
                break;
            case ACTION_PAINT:
                undoCount--;
                paintingView.performAction(0);
                break;
            case ACTION_TEXT:
                undoCount--;
                textView.setVisibility(View.INVISIBLE);
                break;
            // ACTION_OBJECT, ACTION_ERASE and any other code change nothing on screen but are
            // still moved to redoStack.
            default:
                break;
        }
        redoStack.push(undoStack.pop());
        undoCount++;
    }

    private void resetObjectButtons() {
        ((ImageView) findViewById(R.id.img_object_beard)).setImageResource(R.drawable.fess_beardbutton_normal);
        ((ImageView) findViewById(R.id.img_object_glasses)).setImageResource(R.drawable.fess_funnyobject_normal);
        ((ImageView) findViewById(R.id.img_object_hair)).setImageResource(R.drawable.fess_hairbutton_normal);
        ((ImageView) findViewById(R.id.img_object_hat)).setImageResource(R.drawable.fess_hatbutton_normal);

    }

    /**
     * Turns off smudging so no strokes land while its panel is hidden. The control panel is left
     * invisible, and callers that need it show it again.
     */
    private void hideAllEditors() //hides all tool editors
    {
        smudgeController.setSmudgeEnabled(false);

        //hide sand box
        if (sandboxView != null)
            sandboxView.setVisibility(View.GONE);

        //reset tool layouts
        objectLayout.setVisibility(View.GONE);
        paintLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        smudgeLayout.setVisibility(View.GONE);
        findViewById(R.id.rel_gallery).setVisibility(View.GONE);

        findViewById(R.id.rel_control).setVisibility(View.INVISIBLE);

    }

    /**
     * Replaces the default back behaviour with the exit confirmation dialog.
     */
    public void onBackPressed() {

        exitDialog.show();
    }

    /**
     * The paint stroke width is half the progress, using integer division, so 15 gives 7. The
     * eraser bar passes its progress unchanged as the smudge brush size.
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser)
    {
        if(seekBar.getId()==R.id.seek_paint)
            paintingView.setStrokeWidth(progress/2);
        else if(seekBar.getId()==R.id.seek_eraser)
            smudgeController.setBrushSize(progress);

    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    /**
     * The FinishListener callback simply closes the editor through the overridden finish.
     */
    @Override
    public void finishEditing() {
        finish();
    }
}
