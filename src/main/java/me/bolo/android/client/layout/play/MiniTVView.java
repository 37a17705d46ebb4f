/*
 * Draws a round mini player badge by painting each frame into an offscreen bitmap that a
 * BitmapShader maps onto an oval ShapeDrawable, which draw() places near the bottom centre of the
 * view. A local broadcast on "apply-minitv" switches mode: "play" stores a path, loads it through
 * the Fresco delegate and swaps a copied bitmap in on the UI thread, then animates sound bars over
 * it; "stop" returns to a static ring with a title. In image mode draw reschedules itself every 60
 * ms, and isDrawing keeps a new frame from starting before that callback runs. release recycles
 * the copy and unRegisterMessageReceiver drops the registration.
 */
package me.bolo.android.client.layout.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.imagepipeline.request.BasePostprocessor;

import java.util.HashMap;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.utils.PlayUtils;

public class MiniTVView extends View {
	private Paint paint = new Paint();
	private Matrix		matrix = new Matrix();
	
	private ShapeDrawable shapeDrawable;

	/**
	 * width is the intrinsic width of the radar background drawable and height is width minus
	 * PlayUtils.dipToPixels(16), so the offscreen bitmap is wider than it is tall.
	 */
	private int width, height;
	/**
	 * Set while a badge frame is in flight; any draw that arrives while it is true paints only the
	 * base View.
	 */
	private boolean isDrawing;
	private String mTitle;
	private String imageUrl;

	private VolumeLine[] volumeLines;
	private Canvas shadowCanvas;
	/**
	 * Timestamp of the previous image frame; zero means none yet, so the first frame advances the
	 * phase by nothing.
	 */
	private long 	last = 0;
	
	public static final int STATUS_EMPTY = 0;
	public static final int STATUS_IMAGE = 1;
	private int status = STATUS_EMPTY;

	// interpolation
	private double phase = 0;
    private static final String COPY_BITMAP_KEY = "copy_bitmap_key";
    /**
     * Holds at most one entry, under COPY_BITMAP_KEY, and is written only on the UI thread by the
     * posted swap.
     */
    private HashMap<String,Bitmap> bitmapHashMap = new HashMap<>();
	
	public MiniTVView(Context context) {
		super(context);
		init();
	}

	public MiniTVView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MiniTVView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		
		Drawable d = getContext().getResources().getDrawable(R.drawable.loading_radar_bg);
		
		if (null != d) {
			width  = d.getIntrinsicWidth();
		}
		
		height = width - PlayUtils.dipToPixels(getContext(), 16);

		OvalShape oval = new OvalShape();
		oval.resize(100f, 100f);

		shapeDrawable = new ShapeDrawable(oval);

		Bitmap shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

		shadowCanvas = new Canvas(shadowBitmap);

		// The shader is the only link between shadowCanvas and the screen: whatever is painted
		// there shows through the oval on the next draw.
		BitmapShader shader = new BitmapShader(shadowBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		shapeDrawable.getPaint().setShader(shader);

		// Unregistering first means a second init on the same receiver does not register it twice.
		LocalBroadcastManager.getInstance(BolomeApp.get()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(BolomeApp.get()).registerReceiver(mMessageReceiver,new IntentFilter("apply-minitv"));
        isRegisterReceiver = true;
	}

    public int getPlayStatus(){
        return status;
    }

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (!isDrawing) {
			isDrawing = true;
			// The oval's bounds are width square but its top is only height above the bottom, e.g.
			// width 200, height 168 on a 300 px canvas gives y 132 and bounds 132 to 332.
			int y = canvas.getHeight() - height;
			int x = canvas.getWidth() / 2 - width / 2;
			shapeDrawable.setBounds(x, y, x+width, y+width);
			switch (status) {
			case STATUS_EMPTY:
				drawPanel();
				shapeDrawable.draw(canvas);
				isDrawing = false;
				break;
			case STATUS_IMAGE:
				if (imageUrl == null || imageUrl.length() == 0) {
					drawPanel();
					shapeDrawable.draw(canvas);
					isDrawing = false;
					break;
				} else {
					drawImage();
					shapeDrawable.draw(canvas);
					
					// isDrawing stays true here; the runnable invalidates and clears it 60 ms
					// later, so the loop keeps running only while status is STATUS_IMAGE with a
					// path.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							invalidate();
							isDrawing = false;
						}
					}, 60);
					break;
				}
			default:
				break;
			}
		}
	}

    public void release(){
        clearBitmap();
        bitmapHashMap.clear();
    }

    private void clearBitmap(){
        // Recycles only a present, not yet recycled copy; the map entry itself stays until release
        // clears it or the next load replaces it.
        if (bitmapHashMap.get(COPY_BITMAP_KEY) != null && !bitmapHashMap.get(COPY_BITMAP_KEY).isRecycled()){
            bitmapHashMap.get(COPY_BITMAP_KEY).recycle();
        }
    }
	
	/**
     * 播放声音的波纹
     * 加载图片
     */
	private void drawImage() {
		// Null before the first load finishes or when the pipeline handed over no bitmap; then
		// only the background, bars and ring are painted.
		Bitmap imageBitmap = bitmapHashMap.get(COPY_BITMAP_KEY);

		long now = System.currentTimeMillis();
		if (last == 0) last = now;
		long diff =  now - last;
		last = now;
		// The phase grows by π per second, e.g. a 60 ms gap adds 0.06π.
		phase += diff * 0.001 * Math.PI;

		paint.setStyle(Paint.Style.FILL);
		shadowCanvas.drawColor(Color.parseColor("#ffffff"));

		if (imageBitmap != null) {
			int w = imageBitmap.getWidth();
			int h = imageBitmap.getHeight();
			float ratio = (float)w / h;
			float target_ratio = (float)width / height;
			int dx = 0, dy = 0;
			float scale;
			// Centre-crop into width by height: a 400x200 image into 200x168 has ratio 2 above
			// 1.19, so scale is 0.84, the scaled width is 336 and dx is 68, trimming 68 px from
			// each side.
			if (ratio > target_ratio) {
				scale = (float)height / h;
				dx = Math.round(((w * scale) - width) / 2);
			} else {
				scale = (float)width / w;
				dy = Math.round(((h * scale) - height) / 2);
			}
			matrix.setScale(scale, scale);
			matrix.postTranslate(-dx, -dy);
			shadowCanvas.drawBitmap(imageBitmap, matrix, paint);
		}
		
		paint.setStrokeWidth(PlayUtils.dipToPixels(getContext(), 2.5f));
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#bbffffff"));

		// Built once, because width and height are fixed after init.
		if (volumeLines == null) {
			volumeLines = new VolumeLine[] {
				// x, min_y, max_y, phase

				new VolumeLine(Math.round((width / 4) - (width / 22)), height / 8, height / 4, 0.9),
				new VolumeLine(Math.round((width / 4)), height / 8, height * 3 / 8, 0),
				new VolumeLine(Math.round((width / 4) + (width / 22)), height / 8, height / 4, 0.1),
				new VolumeLine(Math.round((width / 4) + (width * 2 / 22)), height / 8, height / 2, 0.2),
				new VolumeLine(Math.round((width / 4) + (width * 3 / 22)), height / 8, height / 4, 0.3),
				new VolumeLine(Math.round((width / 4) + (width * 4 / 22)), height / 8, height / 2, 0.4),
				new VolumeLine(Math.round((width / 4) + (width * 5 / 22)), height / 8, height * 5 / 8, 0.5),
				new VolumeLine(Math.round((width / 4) + (width * 6 / 22)), height / 8, height / 2, 0.6),
				new VolumeLine(Math.round((width / 4) + (width * 7 / 22)), height / 8, height * 5 / 8, 0.7),
				new VolumeLine(Math.round((width / 4) + (width * 8 / 22)), height / 8, height / 2, 0.8),
				new VolumeLine(Math.round((width / 4) + (width * 9 / 22)), height / 8, height / 4, 0.9),
				new VolumeLine(Math.round((width / 4) + (width * 10 / 22)), height / 8, height * 3 / 8, 0.0),
				new VolumeLine(Math.round((width / 4) + (width * 11 / 22)), height / 8, height / 4, 0.1),
				new VolumeLine(Math.round((width / 4) + (width * 12 / 22)), height / 8, height * 3 / 16, 0.2)
			};
		}

		for (VolumeLine vl : volumeLines) {
			// Each bar swings by half its min-to-max range around their midpoint; with min 21 and
			// max 42 on height 168 its top rests at 137 and moves about 10 px either way, always
			// reaching down to the bottom edge.
			long y = Math.round(Math.sin((phase + vl.phase_diff * Math.PI) * 2.0) * (vl.max_y - vl.min_y) / 2.0);
			shadowCanvas.drawLine(vl.x, height - vl.min_y - (vl.max_y - vl.min_y) / 2 + (int)y, vl.x, height, paint);
		}
		
		int stroke_width = PlayUtils.dipToPixels(getContext(), 3);
		paint.setColor(Color.parseColor("#d2d2d2"));
		paint.setStrokeWidth(stroke_width);
		paint.setStyle(Paint.Style.STROKE);
		// The ring is centred at width/2 on both axes with radius reduced by half the stroke, so
		// its outer edge meets a circle of diameter width and its lower part falls below the
		// height-tall bitmap.
		shadowCanvas.drawCircle(width / 2, width / 2, width / 2 - stroke_width / 2, paint);
	}

	/**
     * 没有音频时，播放按钮,默认文字
     */
	private void drawPanel() {
		int stroke_width = PlayUtils.dipToPixels(getContext(), 3);
		paint.setStyle(Paint.Style.FILL);
		shadowCanvas.drawColor(Color.parseColor("#ffffff"));
		paint.setColor(Color.parseColor("#d2d2d2"));
		paint.setStrokeWidth(stroke_width);
		paint.setStyle(Paint.Style.STROKE);
		shadowCanvas.drawCircle(width / 2, width / 2, width / 2 - stroke_width / 2, paint);
		
		Drawable d = null;
		int dw = 0, dh = 0;
		if (null != d) {
			dw = d.getIntrinsicWidth();
			dh = d.getIntrinsicHeight();
			
			int hOffset = PlayUtils.dipToPixels(getContext(), 11);
	        int i = width / 2;
	        d.setBounds(i - (dw / 2), Math.round(i - (dh / 2) - hOffset), i + (dw / 2), Math.round(i + (dh / 2) - hOffset));
	        d.draw(shadowCanvas);
		}
		
		paint.setTextSize(PlayUtils.spToPixel(getContext(), 10));
		paint.setColor(Color.parseColor("#bbbbbb"));
		paint.setStyle(Paint.Style.FILL);
		
		// An empty or null title falls back to the resource string and is stored, so later frames
		// reuse it.
		if(TextUtils.isEmpty(mTitle)){
			mTitle = getResources().getString(R.string.tab_title_subject);
		}
		
		Rect bounds = new Rect();
		paint.getTextBounds(mTitle, 0, mTitle.length(), bounds);
		// Half of bounds.right is taken left of centre to centre the measured text horizontally.
		shadowCanvas.drawText(mTitle, (width / 2) - bounds.right / 2, width / 2 + dw / 2, paint);
	}
	
	/**
	 * A null or empty title brings back the default on the next panel frame.
	 */
	public void setTitle(String title){
		mTitle = title;
		invalidate();
	}

	/**
	 * One animated bar: x position, min_y and max_y measured up from the bottom, and phase_diff,
	 * which shifts its swing by 2π·phase_diff, e.g. 0.5 gives half a cycle.
	 */
	private class VolumeLine {
		public int x, min_y, max_y;
		public double phase_diff;
		public VolumeLine(int w, int minh, int maxh, double diff) {
			x = w;
			min_y = minh;
			max_y = maxh;
			phase_diff = diff;
		}
	}
	

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String command = intent.getStringExtra("command");
			// The view is not invalidated here; the first image frame comes from the post after
			// loading or from any other invalidate.
			if (command.equals("play")) {
				imageUrl = intent.getStringExtra("path");
				status = STATUS_IMAGE;
				
				FrescoImageDelegateImpl delegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);

				delegate.postProcess(getResources(), imageUrl, new BasePostprocessor() {
                    @Override
                    public void process(final Bitmap bitmap) {
                        // The view keeps its own copy, so the bitmap's lifetime is governed by
                        // clearBitmap and not by the pipeline.
                        final Bitmap copy = bitmap != null && !bitmap.isRecycled()
                                ? bitmap.copy(bitmap.getConfig(), false) : null;
                        // This runs on a pipeline thread; the swap waits for the UI thread, so
                        // draw never meets a recycled copy.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // The old copy is recycled before the new one takes its place, on
                                // the same thread that draws.
                                clearBitmap();
                                bitmapHashMap.put(COPY_BITMAP_KEY, copy);
                                invalidate();
                            }
                        });
                    }
                });
				
			} else if (command.equals("stop")) {
				// The bitmap and path are kept; the next draw takes the panel branch, clears
				// isDrawing without reposting and so ends the 60 ms loop.
				status = STATUS_EMPTY;
				invalidate();
			}
		}
	};

    private boolean isRegisterReceiver;
	/**
	 * The flag makes repeated calls do nothing after the first.
	 */
	public void unRegisterMessageReceiver() {
        if (null != mMessageReceiver && isRegisterReceiver) {
            isRegisterReceiver = false;
            LocalBroadcastManager.getInstance(BolomeApp.get()).unregisterReceiver(mMessageReceiver);
        }
    }

}
