/*
 * Loads images into ImageViews from a local cache file when one exists; otherwise it loads them
 * from a server URL and downloads a copy for next time. It also provides bitmap helpers for
 * rounded corners, reflections, blur, JPEG saving, compressing and rotating, and reading a file
 * into bytes. The loadImage overloads fill in defaults (no corner type, radius from
 * R.dimen.dimens_20, sourceSize false), and the widest overload picks the local or network path.
 * Saved images live at SAVE_SCREEN_SHOT_PATH/img/<scene>.jpg, which saveBitmapToSDCard writes and
 * deletePicture removes.
 */
package lanbetia.container.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import lanbetia.container.R;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;

public class BitmapUtil {
    /**
     * Base directory for images written by saveBitmapToSDCard and removed by deletePicture.
     */
    public static final String SAVE_SCREEN_SHOT_PATH = StringUtil.strSplice(Constant.CACHE_PATH, "ScreenShot");
    /**
     * Scale applied before blurring: a 1000×600 image shrinks to 200×120, about a twenty-fifth of
     * the pixels.
     */
    private static final float BITMAP_SCALE = 0.2f;

    /***
     * 设置图片加载
     * @param imageView 组件
     */
    public static void loadImage(String serverUrl, String localTag, String imageName, ImageView imageView) {
        // A null corner type sends local files down the plain Glide path in loadLocalImage.
        loadImage(serverUrl, localTag, imageName, imageView, null);
    }


    /***
     * 设置图片加载
     * @param serverUrl 服务器前缀
     * @param localTag 本地前缀
     * @param imageName 文件名
     * @param imageView 组件
     */
    public static void loadImage(String serverUrl, String localTag, String imageName, ImageView imageView, RoundedCornersTransformation.CornerType cornerType) {
        // The default radius is the R.dimen.dimens_20 size converted to whole pixels, and
        // sourceSize defaults to false.
        loadImage(serverUrl, localTag, imageName, imageView, cornerType, MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dimens_20), false);
    }


    /***
     * 设置图片加载
     * @param serverUrl 服务器前缀
     * @param localTag 本地前缀
     * @param imageName 文件名
     * @param imageView 组件
     */
    public static void loadImage(String serverUrl, String localTag, String imageName, ImageView imageView, RoundedCornersTransformation.CornerType cornerType, float round) {
        loadImage(serverUrl, localTag, imageName, imageView, cornerType, round, false);
    }


    /***
     * 设置图片加载
     * @param serverUrl 服务器前缀
     * @param localTag 本地前缀
     * @param imageName 文件名
     * @param imageView 组件
     */
    public static void loadImage(String serverUrl, String localTag, String imageName, ImageView imageView, RoundedCornersTransformation.CornerType cornerType, float round, boolean sourceSize) {
        try {
            // An empty name returns without touching the view, so any earlier image stays shown.
            if (StringUtil.isEmpty(imageName)) return;

            // Both paths are plain joins of prefix and name, so the prefixes must end with their
            // separator; for example, "/cache/img/" and "a.png" give "/cache/img/a.png".
            String filePathLocal = StringUtil.strSplice(localTag, StringUtil.getString(imageName));
            String filePathServer = StringUtil.strSplice(serverUrl, StringUtil.getString(imageName));

            File file = new File(filePathLocal);
            if (file.exists()) {
                loadLocalImage(filePathLocal, imageView, cornerType, round, sourceSize);
            } else {
                // A missing local file is shown from the server and downloaded at the same time,
                // so the next call for this name takes the local branch.
                loadInternetImage(filePathServer, filePathLocal, imageView);
            }

        } catch (Throwable e) {
            // Any Throwable from either branch is logged and the view is left as it was.
            LoggerUtil.e("loadImage", StringUtil.getThrowableStr(e));
        }
    }


    /**
     * 读取本地图片文件并转变为流的形式显示在ImageView上
     */

    private static void loadLocalImage(String filePathLocal, ImageView imageView, RoundedCornersTransformation.CornerType cornerType, float round, boolean sourceSize) throws Throwable {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels;
        // loadRoundImage compares them with the view size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePathLocal, options);

        //1.是否需要圆角
        if (cornerType == null) {
            loadNormalImage(filePathLocal, imageView, options, sourceSize);
        } else {
            loadRoundImage(filePathLocal, imageView, options, cornerType, round, sourceSize);
        }
    }


    /**
     * 获取普通图片
     */
    private static void loadNormalImage(String filePathLocal, ImageView imageView, BitmapFactory.Options options, boolean sourceSize) throws Throwable {
        int width = imageView.getLayoutParams().width;
        int height = imageView.getLayoutParams().height;
        // GIFs load through asGif so they animate. DiskCacheStrategy.RESOURCE caches the decoded
        // result rather than the source data.
        if (filePathLocal.toLowerCase().endsWith(".gif")) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(MyApplication.getInstance()).asGif().load(filePathLocal).apply(requestOptions).into(imageView);
        } else {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(MyApplication.getInstance()).load(filePathLocal).apply(requestOptions).into(imageView);
        }
    }

    /**
     * 获取圆角图片
     */
    private static void loadRoundImage(String filePathLocal, ImageView imageView, BitmapFactory.Options options, RoundedCornersTransformation.CornerType cornerType, float round, boolean sourceSize) throws Throwable {

        //图片优化
        int width = imageView.getLayoutParams().width;
        int height = imageView.getLayoutParams().height;
        // && binds tighter than ||, so this reads (not a GIF and pixel count ≤ 1.1 × view area) or
        // sourceSize. A 200×200 view allows 44000 pixels, so a 210×200 image (42000) is decoded
        // directly and a 300×300 one (90000) goes to Glide. With MATCH_PARENT or WRAP_CONTENT the
        // sizes are -1 or -2, making the area tiny or negative, so nearly every image goes to
        // Glide. When sourceSize is true, even a GIF is decoded as a still bitmap.
        if (!filePathLocal.toLowerCase().endsWith(".gif") &&
                options.outWidth * options.outHeight <= width * height * 1.1 || sourceSize) {
            options.inJustDecodeBounds = false;
            FileInputStream inputStream = new FileInputStream(filePathLocal);
            // The same options object is reused with bounds-only decoding turned off and no sample
            // size set, so the file is decoded at full resolution.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            imageView.setImageBitmap(bitmapRound(bitmap, cornerType, round));
        } else {
            //优化后的glide
            RequestOptions requestOptions =
                    RequestOptions.bitmapTransform(new RoundedCornersTransformation((int) round, 0, cornerType)).
                            override(width, height).dontAnimate().
                            skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE);
            // This branch has Glide scale to the view's layout size and round the corners with
            // zero margin. It skips both memory and disk caches, so every load decodes the file
            // again.
            Glide.with(MyApplication.getInstance()).load(filePathLocal).apply(requestOptions).into(imageView);
        }
    }


    /**
     * 从网络下载图片并显示
     */
    private static void loadInternetImage(String filePathServer, String filePathLocal, ImageView imageView) {
        // The GIF check uses the local path's extension, which shares the image name with the
        // server URL.
        if (filePathLocal.toLowerCase().endsWith(".gif")) {
            Glide.with(MyApplication.getInstance()).asGif().load(filePathServer).into(imageView);
        } else {
            Glide.with(MyApplication.getInstance()).load(filePathServer).into(imageView);
        }
        //下载文件
        FileUtil.downloadFile(filePathServer, filePathLocal);
    }


    /*
     * 自定义圆角图片
     * @param bitmap 传入Bitmap对象
     * @param roundPx 像素
     * @return Bitmap
     */
    public static Bitmap bitmapRound(Bitmap bitmap, RoundedCornersTransformation.CornerType cornerType, float roundPx) {
        // Rounding draws an opaque mask on a transparent ARGB_8888 canvas of the same size; SRC_IN
        // then keeps source pixels only where the mask covers.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        float right = output.getWidth();
        float bottom = output.getHeight();

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(0, 0, right, bottom);
        canvas.drawARGB(0, 0, 0, 0);

        if (cornerType == RoundedCornersTransformation.CornerType.ALL) {
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        } else if (cornerType == RoundedCornersTransformation.CornerType.TOP) {
            // TOP draws a rounded rectangle 2r tall, then a plain rectangle from r to the bottom
            // that squares off its lower corners. For r = 20 on a 100×80 bitmap, the rounded part
            // spans rows 0 to 40 and the plain part rows 20 to 80.
            canvas.drawRoundRect(new RectF(0, 0, right, roundPx * 2), roundPx, roundPx, paint);
            canvas.drawRect(new RectF(0, roundPx, right, bottom), paint);
        } else {
            // Any other corner type, null included, masks the full rectangle, so the copy has no
            // rounding.
            canvas.drawRect(rectF, paint);
        }
        //画图片
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rectangles are equal, so the bitmap is copied without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 生成倒影
     */
    public static Bitmap revertBitmap(Bitmap backgroundBitmap) {
        Matrix matrix = new Matrix();
        // A y scale of -1 flips the cut-out band upside down.
        matrix.preScale(1, -1);
        int width = backgroundBitmap.getWidth();
        int height = backgroundBitmap.getHeight();

        // The bottom 28% of the image becomes the reflection; for a height of 500, the band starts
        // at row 360 and is 140 rows tall.
        Bitmap reflectionImage = Bitmap.createBitmap(backgroundBitmap, 0,
                (int) (height * 0.72f), width, (int) (height * 0.28f), matrix, false);

        // The canvas has the same 28% height as the flipped band, so the band fills it exactly.
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (int) (height * 0.28f), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(reflectionImage, 0, 0, paint);

        // With DST_IN, the drawn reflection keeps only the gradient's alpha, fading from partly
        // opaque at the top toward the fully transparent end color at the bottom.
        Shader shader = new LinearGradient(0, 0, 0, bitmapWithReflection.getHeight(), 0xabcbc9c8, 0x00e5e5e5, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw a rectangle using the paint with our linear gradient
        canvas.drawRect(0, 0, width, bitmapWithReflection.getHeight(), paint);

        paint.setXfermode(null);

        return bitmapWithReflection;
    }

    /**
     * 高斯模糊
     */
    public static Bitmap blurBitmap(final Context context, Bitmap image, float blurRadius) {

        //先缩小
        image = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * BITMAP_SCALE),
                Math.round(image.getHeight() * BITMAP_SCALE), false);
        //获得base图片
        Bitmap outputBitmap = Bitmap.createBitmap(image);

        //renderScript工具
        final RenderScript renderScript = RenderScript.create(context);

        // U8_4 matches the four 8-bit channels of ARGB_8888. ScriptIntrinsicBlur accepts only
        // radii above 0 and up to 25, and throws for other values.
        final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        //首先分配输入/输出分配的内存
        final Allocation input = Allocation.createFromBitmap(renderScript, image);
        final Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);

        //传递脚本交联配置和参数
        blurScript.setRadius(blurRadius);//设定模糊半径
        blurScript.setInput(input);//设置脚本的源分配
        blurScript.forEach(output);// 启动内核操作，并将结果放到输出分配中

        //获取最后结果
        output.copyTo(outputBitmap);
        // The result keeps the reduced size, for example 200×120 for a 1000×600 input.
        return outputBitmap;
    }


    /***
     * 删除图片
     * @param scene 场景
     */
    public static void deletePicture(String scene) {
        // The path is built the same way as in saveBitmapToSDCard, so a scene saved there is
        // removed here.
        String deletePath = StringUtil.strSplice(SAVE_SCREEN_SHOT_PATH, "/img/", scene, ".jpg");
        FileUtil.deleteFile(deletePath);
    }


    /***
     * 图片转字节数组
     * @param path 文件路径
     * @return byte[]
     */
    public static byte[] file2byte(String path) {
        try {
            File file = new File(path);
            FileInputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            // The file is read in 1 KB chunks until read returns -1 at end of file.
            while ((n = inputStream.read(b)) != -1) {
                byteArrayOutputStream.write(b, 0, n);
            }
            inputStream.close();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable e) {
            LoggerUtil.e("file2byte", StringUtil.getThrowableStr(e));
        }
        // Null is returned when the file is missing or cannot be read.
        return null;
    }


    /**
     * 保存bitmap到SD卡
     *
     * @param bitmap
     */
    public static String saveBitmapToSDCard(Bitmap bitmap) {
        // The current time in milliseconds names the file, so two saves within the same
        // millisecond write the same file.
        return saveBitmapToSDCard(bitmap, String.valueOf(System.currentTimeMillis()));
    }


    /**
     * 保存bitmap到SD卡
     *
     * @param bitmap
     * @param scene 场景
     */
    public static String saveBitmapToSDCard(Bitmap bitmap, String scene) {
        try {
            File bitmapFile = new File(StringUtil.strSplice(SAVE_SCREEN_SHOT_PATH, "/img/"));
            if (!bitmapFile.exists()) {
                bitmapFile.mkdirs();
            }

            String filePath = StringUtil.strSplice(SAVE_SCREEN_SHOT_PATH, "/img/", scene, ".jpg");
            File file = new File(filePath);
            // Whether the old file is deleted or a new one created, the FileOutputStream below
            // writes the file from scratch.
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent areas of the bitmap are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            return filePath;
        } catch (Throwable e) {
            LoggerUtil.e("saveBitmapToSDCard", StringUtil.getThrowableStr(e));
        }
        // Null is returned on any failure to create the directory or write the file.
        return null;
    }


    /***
     * 压缩图片
     * @param bmp 图片原
     * @return 图片资源
     */
    public static Bitmap compressImage(Bitmap bmp) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // KB uses integer division, so up to 3000×1024+1023 bytes pass. The first retry
        // recompresses at 100 before lowering the quality, so the sequence tried is 100, 100, 90,
        // 80 and so on.
        while (baos.toByteArray().length / 1024 > 3000) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // Decoding the JPEG back gives a bitmap of the same pixel dimensions, so memory use in
        // pixels is unchanged; only the encoded quality drops.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }


    /***
     * 文件转换为Bitmap
     * @param path 文件路径
     * @return Bitmap
     */

    public static Bitmap imgToBitmap(String path) {
        // Null is returned when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }


    /***
     * 旋转图片文件
     * @param path 文件路径
     */

    public static void postRotateImg(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        // Constant.rotate gives the angle; at 90 degrees a 640×480 image becomes 480×640.
        matrix.postRotate(Constant.rotate);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The rotated image overwrites the original path, always as JPEG at quality 100.
        saveBitmapFile(bitmap, path);
    }

    /***
     * getBitmap保存图片
     */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);// 将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // Only IOException is caught, and it is only printed, so callers get no sign that the
            // save failed.
            e.printStackTrace();
        }
    }


}
