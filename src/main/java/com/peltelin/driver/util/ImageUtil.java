/*
 * Decodes images from files, content Uris, assets, the app files directory, resources, streams and
 * byte arrays. It downsamples with a bounds-only pass that sets inSampleSize from the longest side
 * before the real decode. Loaded bitmaps then go through processBitmapCore, which scales, then
 * center-crops, then rounds corners, handing each intermediate to the next step and calling
 * recycleBitmap on inputs when autoRecycle is set. Other helpers encode bitmaps to PNG or JPEG
 * files and byte arrays, build QR codes and reflections, insert MediaStore rows and swap bitmaps
 * held in ImageView tags. Many allocation and decode paths catch OutOfMemoryError and return null
 * instead of throwing.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * 图片加载和处理工具类
 */
public final class ImageUtil {

    public static final String TAG = "ImageUtil";

    //默认JPEG图片输出质量
    public static final int JPEG_QUALITY = 90;
    /**
     * Passed as the compress quality both for PNG output, where the lossless format ignores it,
     * and for the JPEG written by saveBitmapToPath.
     */
    public static final int MAX_QUALITY = 100;
    /**
     * ARGB colors written for set and unset QR modules in createQrCode.
     */
    public static final int BLACK = 0xFF000000;
    public static final int WHITE = 0xFFFFFFFF;
    /**
     * Longest-side limit for downsampled decodes; calculateFileOptions falls back to it when
     * maxSize is below 1, and decodeStreamSampled and loadResourceSized always use it.
     */
    public static final int MAX_DECODE_SIZE = 1280; //加载图片最大size
    /**
     * Start color of the reflection gradient in addReflection, which runs toward the caller's
     * reflectionColor.
     */
    public static final int REFLECTION_START_ALPHA = 0x40000000;// The start
    // alpha
    // value
    // of the
    // reflection
    public static final int SHADOW_COLOR = 0xFF000000;// The shadow color.
    /**
     * Under SRC_IN only this paint's alpha matters, so the rounded mask is opaque and the bitmap's
     * own colors show through.
     */
    public static final int ROUND_CORNER_COLOR = 0xFF424242;

    /**
     * Sleep length in loadDrawable between the two System.gc() calls after an OutOfMemoryError; it
     * blocks the calling thread for that long.
     */
    public static final int ONE_SECOND_MS = 1000;

    /** 图片处理完成回调 **/
    public interface OnBitmapReadyListener {
        /**
         * Receives the output of processBitmapCore, which is null when the input was null or an
         * allocation failed.
         */
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * 回收图片，当前为空实现
     * @param byAll 要回收的图片
     */
    public static void recycleBitmap(Bitmap byAll) {

    }

    /**
     * 拷贝Bitmap
     * @param b 被拷贝的源
     * @return 返回新的拷贝被创建的实例
     */
    public static Bitmap copyBitmap(final Bitmap b) {
        // A recycled bitmap cannot be read, so it is treated like null; the copy keeps the
        // source's config and mutability.
        if (b == null || b.isRecycled()) {
            return null;
        }
        return b.copy(b.getConfig(), b.isMutable());
    }

    /**
     * 读取图片的像素数组
     * @param bitmap 等待被抽取图片
     * @return 返回的数组
     */
    public static int[] getPixels(final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // Row-major layout with stride w, so pixel (x, y) lands at index y * w + x.
        final int counts = w * h;
        // dots stays null if the allocation fails, so a null return also signals OutOfMemoryError.
        int[] dots = null;
        try {
            dots = new int[counts];
            //Reads a subset of pixels from this bitmap into the specified array.
            bitmap.getPixels(dots, 0, w, 0, 0, w, h);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dots;
    }

    /**
     * 设置图片内数组
     * @param bitmap 图片实例
     * @param dots 像素数组
     * @return 返回的结果
     */
    public static Bitmap setPixelsFromArray(final Bitmap bitmap, final int[] dots) {
        // Pixels are written into the given bitmap itself; an immutable bitmap makes setPixels
        // throw IllegalStateException, which the catch below turns into null.
        if (bitmap == null | dots == null) {
            return null;
        }
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        try {
            // The array must cover the bitmap exactly, e.g. 20 ints for a 5x4 bitmap; any other
            // length returns null without writing anything.
            if (dots.length != w * h) {
                return null;
            }
            // An empty array only matches a zero-area bitmap, and that case is also reported as
            // null.
            if (dots.length > 0) {
                bitmap.setPixels(dots, 0, w, 0, 0, w, h);
                return bitmap;
            } else {
                return null;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按需缩放、裁剪图片并添加圆角
     * @param bitmap 原图
     * @param width 目标宽度
     * @param height 目标高度
     * @param radius 圆角半径
     * @param needCrop 是否按照大小截出中间裁切图
     * @param needScale 是否按照大小进行缩放
     * @param autoRecycle 是否回收原始图片
     * @return 返回处理后的位图
     */
    public static Bitmap processBitmapCore(Bitmap bitmap, int width, int height, int radius, boolean needCrop, boolean needScale, boolean autoRecycle) {
        if (bitmap == null) {
            return null;
        }
        // && binds before ||, so this branch runs when both crop and scale are asked for, or when
        // corners are rounded and any target size is given; roundCorners only copies the top-left
        // width x height region, so the image must first fill that box.
        if (needCrop && needScale || radius > 0 && (width > 0 || height > 0)) {
            bitmap = scaleAndCropCenter(bitmap, width, height, autoRecycle);
        } else if (needScale) {
            bitmap = scaleBitmap(bitmap, width, height, ImageView.ScaleType.CENTER_INSIDE, autoRecycle);
        } else if (needCrop) {
            bitmap = cropBitmap(bitmap, width, height, autoRecycle);
        }
        // With width or height 0, roundCorners returns its input unchanged.
        if (radius > 0) {
            bitmap = roundCorners(bitmap, width, height, radius, autoRecycle);
        }
        return bitmap;
    }

    /**
     * 裁剪并缩放图片
     * @param bitmap 被缩放或裁剪的图片源
     * @param width  缩放或裁剪的宽度
     * @param height 缩放或者裁剪的高度
     * @param autoRecycle 是否自动回收源图片
     * @return 返回裁剪或缩放后的图片
     */
    public static Bitmap scaleAndCropCenter(Bitmap bitmap, int width, int height, boolean autoRecycle) {
        // CENTER_CROP makes the image cover the box, leaving at most one side larger than the
        // target for cropBitmap to trim.
        bitmap = scaleBitmap(bitmap, width, height, ImageView.ScaleType.CENTER_CROP, autoRecycle);
        // The crop always recycles its input, which is the scaled intermediate, or the caller's
        // own bitmap when scaleBitmap returned it unchanged at scale 1.
        return cropBitmap(bitmap, width, height, true);
    }

    /**
     * 缩放图片
     * @param src    缩放的图片
     * @param width  要缩放的目标图片宽度
     * @param height 要缩放的目标图片高度
     * @param scaleType 缩放的模式
     * @param autoRecycle 是否回收原始图片
     * @return 返回缩放后或者未被改变大小的图片
     */
    public static Bitmap scaleBitmap(Bitmap src, float width, float height, ImageView.ScaleType scaleType, boolean autoRecycle) {
        if (src == null || src.isRecycled()) {
            return null;
        }

        float srcW = src.getWidth();
        float srcH = src.getHeight();
        float scale;// 缩放系数
        Bitmap result = null;
        float srcRatio = srcW / srcH;
        float destRatio = width / height;

        // For a 400x200 source into 100x100 (ratios 2 and 1), CENTER_CROP picks 100 / 200 = 0.5,
        // giving 200x100 that covers the box; any other type picks 100 / 400 = 0.25, giving 100x50
        // that fits inside it.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // 取最大缩放系数
            scale = srcRatio > destRatio ? height / srcH : width / srcW;
        } else {
            // 取最小缩放系数
            scale = srcRatio < destRatio ? height / srcH : width / srcW;
        }

        // Exactly 1 means the size already matches; the source itself is returned and not
        // recycled, so callers must not assume a new instance.
        if (scale == 1) {
            return src;
        }

        Matrix m = new Matrix();
        m.setScale(scale, scale);

        try {
            // filter = true smooths the resampled pixels; IllegalArgumentException or
            // OutOfMemoryError ends in a null result.
            result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            result = null;
        }

        // The source is recycled only when the result is a different object, which includes a null
        // result.
        if (autoRecycle && src != result) {
            recycleBitmap(src);
        }

        return result;
    }

    /**
     * 裁剪图片中心位置
     * @param src    裁剪图片源
     * @param width  要缩裁剪的目标图片宽度
     * @param height 要缩裁剪的目标图片高度
     * @param autoRecycle 是否回收原始图片
     * @return 返回裁剪或缩放后的图片
     */
    public static Bitmap cropBitmap(Bitmap src, int width, int height, boolean autoRecycle) {
        if (src == null) {
            return null;
        }
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        // Padding is the excess on each axis, clamped at 0, and halving it centers the window,
        // e.g. a 200x100 image cropped to 100x100 starts at x = 50, y = 0.
        int xPadding = Math.max(0, srcW - width);
        int yPadding = Math.max(0, srcH - height);

        int x = xPadding / 2;
        int y = yPadding / 2;
        Bitmap result = null;
        try {
            // createBitmap throws IllegalArgumentException when width or height goes past the
            // source edge; that exception and OutOfMemoryError both give a null result.
            result = Bitmap.createBitmap(src, x, y, width, height);
        } catch (IllegalArgumentException | OutOfMemoryError e) {

        }

        // As in scaleBitmap, the source is recycled only when it differs from the result.
        if (autoRecycle && src != result) {
            recycleBitmap(src);
        }
        return result;
    }

    /**
     * 为图片添加圆角效果
     * @param bitmap     原图
     * @param width         图片的目标宽度
     * @param height        图片的目标高度
     * @param radius     圆角半径
     * @param autoRecycle  是否回收原始图片
     * @return 处理后的图片
     */
    public static Bitmap roundCorners(Bitmap bitmap, int width, int height, int radius, boolean autoRecycle) {
        // A zero target size or non-positive radius leaves the input untouched and not recycled.
        if (width == 0 || height == 0 || radius <= 0 || bitmap == null) {
            return bitmap;
        }
        Bitmap output = null;
        try {
            // ARGB_8888 keeps an alpha channel so the cut-off corners can stay transparent.
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // ignore
        }
        if (output == null) {
            return null;
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);// set anti-alias
        // Clears the new canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(ROUND_CORNER_COLOR);// 使用固定的颜色，本色看不到
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, taking the
        // mask's alpha, so corners outside the arcs stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect serves as source and destination, so only the source's top-left width x
        // height region is copied, without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (autoRecycle) {
            recycleBitmap(bitmap);
        }
        return output;
    }

    /**
     * 为图片添加圆角效果，尺寸与原图一致
     * @param bitmap     原图
     * @param radius     圆角半径
     * @param autoRecycle  是否回收原始图片
     * @return 处理后的图片
     */
    public static Bitmap roundCornersIfNeeded(Bitmap bitmap, int radius, boolean autoRecycle) {
        if (radius > 0 && bitmap != null) {
            // Uses the bitmap's own size as the target, so no scaling or cropping takes place.
            return roundCorners(bitmap, bitmap.getWidth(), bitmap.getHeight(), radius, autoRecycle);
        } else {
            return bitmap;
        }
    }

    /**
     * 安全创建bitmap
     * @param width        图片的目标宽度
     * @param height        图片的目标高度
     * @param origin  图片配置
     * @return 未处理的图片
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config origin) {
        Bitmap output = null;
        // Non-positive sizes skip the createBitmap call, returning null just like an allocation
        // failure.
        if (width > 0 && height > 0) {
            try {
                output = Bitmap.createBitmap(width, height, origin);
            } catch (OutOfMemoryError e) {
                // ignore
            }
        }
        return output;
    }

    /**
     * 图片转PNG字节数组
     * @param src 转换的图片
     * @return PNG格式的字节数组
     */
    public static byte[] toPngBytes(Bitmap src) {
        if (src == null) {
            return null;
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole encoded image is buffered in memory before it is returned.
        src.compress(Bitmap.CompressFormat.PNG, MAX_QUALITY, baos);
        final byte[] content = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect here; toByteArray was already taken.
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 保存图片到文件
     * @param src    图片实例
     * @param target  图片保存的文件路径
     * @param quality    保存的图片质量
     * @param autoRecycle true或false，用于控制是否将原图片自动回收
     * @return 返回保存的路径
     */
    public static String saveJpegFile(Bitmap src, File target, int quality, boolean autoRecycle) {
        // target must be non-null; its absolute path is what the call returns on success.
        return saveJpegToPath(src, target.getAbsolutePath(), quality, autoRecycle);
    }

    /**
     * 保存图片数组转到本地
     * @param src        图片实例
     * @param filePath     图片保存的文件路径
     * @param quality         保存的图片质量
     * @param autoRecycle      true或false，用于控制是否将原图片自动回收
     * @return 返回保存的路径
     */
    public static String saveJpegToPath(Bitmap src, String filePath, int quality, boolean autoRecycle) {
        if (src == null) {
            return null;
        }
        File fileFolder = new File(filePath);// 新建文件夹
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        File file = new File(filePath);
        FileOutputStream outStream = null;
        // Whatever exists at the path is deleted first so createNewFile can report a fresh file.
        if (file.exists()) {
            file.delete();
        }
        try {
            boolean succ = file.createNewFile();
            // If createNewFile returns false nothing is written, yet the path is still returned
            // below.
            if (succ) {
                outStream = new FileOutputStream(file);
                src.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                outStream.flush();
                // Closing here and again in finally is harmless, since a second close on a
                // FileOutputStream does nothing.
                outStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Only FileNotFoundException gives null; other IOExceptions fall through and still
            // return filePath.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only paths that reach here recycle src, so a null return leaves it untouched.
        if (autoRecycle) {
            recycleBitmap(src);
        }
        return filePath;
    }

    /**
     * 字节数组转图片
     * @param data  图片的byte[]数组
     * @return 返回实例的图片
     */
    public static Bitmap decodeBytes(byte[] data) {
        // null or empty input returns null without calling BitmapFactory; undecodable bytes give
        // null from decodeStream.
        if (data == null || data.length <= 0) {
            return null;
        }
        ByteArrayInputStream is = new ByteArrayInputStream(data, 0, data.length);
        return BitmapFactory.decodeStream(is);
    }

    /**
     * 相机返回的字节数组转图片
     * @param data        相机返回的数据
     * @param cs        预览尺寸（未使用）
     * @return 返回实例的图片
     */
    @SuppressWarnings("deprecation")
    public static Bitmap decodeCameraBytes(byte[] data, android.hardware.Camera.Size cs) {
        // data is decoded like any encoded image stream, with no size hint.
        if (data.length != 0) {
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            return BitmapFactory.decodeStream(input);
        }
        return null;
    }

    /**
     * 图片3D旋转
     * @param src        图片实例
     * @param degreeX   绕X轴旋转角度
     * @param degreeY   绕Y轴旋转角度
     * @param degreeZ   绕Z轴旋转角度
     * @return 返回图片
     */
    public static Bitmap rotate3D(Bitmap src, int degreeX, int degreeY, int degreeZ) {
        if (src == null) {
            return null;
        }
        // Camera builds a 3D rotation and projects it into a 2D Matrix; save and restore bracket
        // the rotations so the Camera ends in its initial state.
        Matrix m = new Matrix();
        Camera mCamera = new Camera();
        mCamera.save();
        mCamera.rotateX(degreeX);
        mCamera.rotateY(degreeY);
        mCamera.rotateZ(degreeZ);

        mCamera.getMatrix(m);
        mCamera.restore();

        // createBitmap applies the projected matrix to the whole source, so the result's size
        // follows the transformed bounds.
        Bitmap dest = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        return dest;
    }

    /**
     * 生成二维码图片
     * @param src   需要转换的二维码内容
     * @param size        二维码图片大小
     * @return 返回的二维码图片
     */
    public static Bitmap createQrCode(final String src, final int size) throws WriterException {
        // The modules are scaled to fill size x size together with the blank border, so once that
        // border is trimmed the bitmap is smaller than size.
        BitMatrix oldMatrix = new MultiFormatWriter().encode(src, BarcodeFormat.QR_CODE,
                size, size);// 返回的图像外围空白较多，所以裁剪
        oldMatrix = trimBitMatrix(oldMatrix);
        int newWidth = oldMatrix.getWidth();
        int newHeight = oldMatrix.getHeight();
        // Row-major fill: column is the x argument of BitMatrix.get and row is the y argument.
        int[] pixels = new int[newWidth * newHeight]; // 通过像素数组生成bitmap
        for (int row = 0; row < newHeight; row++) {
            for (int column = 0; column < newWidth; column++) {
                pixels[(row * newWidth) + column] = oldMatrix.get(column, row) ? BLACK : WHITE;
            }
        }
        Bitmap result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, newWidth, 0, 0, newWidth, newHeight);
        return result;
    }

    /**
     * 添加图片倒影
     * @param src      原始图片
     * @param percent         相对原始图片的倒影显示因子
     * @param shadowRadius             倒影阴影高度
     * @param reflectionColor 阴影渐变颜色
     * @return 添加倒影的图片
     */
    public static Bitmap addReflection(final Bitmap src, float percent, int shadowRadius,
                                       int reflectionColor) {
        // With no reflection and no shadow the source is returned as is; otherwise src must be
        // non-null.
        if (0.0f == percent && shadowRadius == 0) {
            return src;
        }
        final int width = src.getWidth();
        // A shadowRadius border goes on every side of the image plus its reflection, e.g. a
        // 200x200 src with percent 0.5 and shadowRadius 10 gives a canvas 220 wide and 10 * 2 +
        // 300 = 320 high.
        final int realTotalHeight = shadowRadius * 2
                + (int) (src.getHeight() * (1 + percent));
        final Bitmap bitmapWithReflection = Bitmap.createBitmap(width + shadowRadius * 2,
                realTotalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        Paint paint = new Paint();
        // The rect spans both the image and reflection areas, and its shadow layer spreads into
        // the shadowRadius border around them.
        paint.setShadowLayer(shadowRadius, 0, 0, SHADOW_COLOR);
        canvas.drawRect(shadowRadius, shadowRadius, src.getWidth() + shadowRadius,
                bitmapWithReflection.getHeight() - shadowRadius, paint);
        canvas.drawBitmap(src, shadowRadius, shadowRadius, null);
        Matrix matrix = new Matrix();
        // preScale(1, -1) negates y, so destination rects are given with negative y; in the
        // example above -310..-210 maps to 210..310, directly below the image, which ends at 210.
        matrix.preScale(1, -1);
        canvas.setMatrix(matrix);

        // Only the bottom reflectionHeight rows of src are mirrored, so the reflection begins with
        // the image's lower edge.
        final int reflectionHeight = Math.round(src.getHeight() * percent);
        canvas.drawBitmap(src, new Rect(0, (src.getHeight() - reflectionHeight), src.getWidth(),
                        src.getHeight()),
                new Rect(shadowRadius,
                        -shadowRadius - src.getHeight() - reflectionHeight, src.getWidth()
                        + shadowRadius, -shadowRadius - src.getHeight()), null);
        // Back to identity so the gradient is drawn unflipped.
        canvas.setMatrix(new Matrix());

        // The gradient runs from y = src height down to the canvas bottom; CLAMP holds the end
        // colors outside that span.
        Shader shader = new LinearGradient(0, src.getHeight(), 0, bitmapWithReflection.getHeight(),
                REFLECTION_START_ALPHA, reflectionColor, Shader.TileMode.CLAMP);
        Paint shaderPaint = new Paint();
        shaderPaint.setShader(shader);
        // DARKEN keeps the darker of gradient and reflection per channel, pulling the reflection
        // toward reflectionColor as y grows.
        shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        canvas.drawRect(shadowRadius, src.getHeight() + shadowRadius, src.getWidth() + shadowRadius,
                src.getHeight() * (1 + percent) + shadowRadius, shaderPaint);// 渐变
        return bitmapWithReflection;
    }

    /**
     * 打开Uri对应的文件描述符
     * @param context context
     * @param c 图片Uri
     * @return 返回Uri的文件描述符
     */
    public static FileDescriptor openUriFileDescriptor(Context context, Uri c) {
        FileDescriptor descriptor = null;
        if (context == null || c == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ParcelFileDescriptor r = null;
        try {
            // Opened read-only; a missing target raises FileNotFoundException, which leaves
            // descriptor null.
            r = resolver.openFileDescriptor(c, "r");
            descriptor = r.getFileDescriptor();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return descriptor;
    }

    /**
     * Shared decode step for the Uri helpers: opens a read-only descriptor and decodes with opts
     * (a bounds-only pass when inJustDecodeBounds is set). The descriptor is closed in finally,
     * after decoding has finished. The result is null on a missing file or a null descriptor.
     */
    private static Bitmap decodeUriDescriptor(Context context, Uri c, BitmapFactory.Options opts) {
        ParcelFileDescriptor r = null;
        try {
            r = context.getContentResolver().openFileDescriptor(c, "r");
            return r == null ? null : BitmapFactory.decodeFileDescriptor(r.getFileDescriptor(), null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从Uri加载原始图片，不做缩放
     * @return 返回图片
     */
    public static Bitmap decodeUri(Uri c) {
        // Default options decode at full resolution; the UriUtils stream is closed quietly whether
        // decoding succeeds or throws.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        InputStream stream = UriUtils.openInputStream(c);
        try {
            return BitmapFactory.decodeStream(stream, null, opts);
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * 从Uri按指定采样率加载图片
     * @return 返回图片
     */
    public static Bitmap decodeUriSampled(Uri c, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 keeps every second pixel on each axis, a quarter of the pixels; values of
        // 1 or less decode at full size.
        opts.inSampleSize = sampleSize;
        InputStream stream = UriUtils.openInputStream(c);
        try {
            return BitmapFactory.decodeStream(stream, null, opts);
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * 从Uri加载图片， 并缩放最大宽度和高度maxDecodeSize
     * @return 返回图片
     */
    public static Bitmap decodeUriScaled(Context context, Uri c, int maxDimen) {
        if (context == null || c == null) {
            return null;
        }
        // 获得宽、高后可以计算分辨率比，在解码图片时可通过此例缩小图片
        BitmapFactory.Options info = decodeUriOptions(context, c, maxDimen);
        if (info == null) {
            return null;
        }
        // 解码
        Bitmap original = decodeUriDescriptor(context, c, info);// 解码图片分辨率
        // If the decode still exceeds the dimensions held in info, it is resized to them with
        // filtering.
        if (original != null
                && (original.getWidth() > info.outWidth || original.getHeight() > info.outHeight)) {
            // 按目标大小重新缩放
            Bitmap scaled = Bitmap.createScaledBitmap(original, info.outWidth,
                    info.outHeight, true);
            // The original is recycled only when createScaledBitmap produced a distinct bitmap.
            if (scaled != null && scaled != original) {
                recycleBitmap(original);
            }
            return scaled != null ? scaled : original;
        } else {
            return original;
        }
    }

    /**
     * 从Uri加载图片， 并缩放到新的size,输出BitmapFactory.Options
     * @return 返回图片
     */
    public static BitmapFactory.Options decodeUriOptions(Context context, Uri c, int maxDimen) {
        if (context == null || c == null) {
            return null;
        }
        BitmapFactory.Options info = new BitmapFactory.Options();
        info.inJustDecodeBounds = true;// 此设置是为了获得图片分辨率和格式
        decodeUriDescriptor(context, c, info);
        int largest = info.outWidth > info.outHeight ? info.outWidth : info.outHeight;// 取出最大的分辨率值
        // Integer division of the longest side, e.g. 3000x2000 with maxDimen 1000 gives 3; a side
        // below maxDimen gives 0, which BitmapFactory treats as 1.
        info.inSampleSize = largest / maxDimen;
        // Cleared so the same options object can drive the real decode.
        info.inJustDecodeBounds = false;
        return info;
    }

    /**
     * 将图片写入到Uri
     */
    public static void writeJpegToUri(Bitmap data, Uri u) {
        // Only Uris that UriUtils maps to a file path can be written; the bitmap is saved as JPEG
        // at MAX_QUALITY.
        String fileName = UriUtils.getFilePath(u);
        saveBitmapToPath(data, fileName);
    }

    /**
     * 将图片写入到Uri, 转换为png格式
     */
    public static void writeBitmapPngToUri(Uri u, Bitmap b) {
        // Encodes fully in memory, then hands the bytes to UriUtils.
        byte[] pngBuffer = encodePng(b);
        UriUtils.writeBytes(u, pngBuffer);
    }

    /**
     * 将图片转换为png格式
     */
    public static byte[] encodePng(Bitmap b) {
        // b must be non-null, unlike toPngBytes, which returns null for null.
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, MAX_QUALITY, buff);
        return buff.toByteArray();
    }

    /**
     * 大小限制的文件加载
     * @param file         file
     * @param maxSize      最大边长
     */
    public static Bitmap decodeFileSized(String file, int maxSize) {
        Bitmap b = null;
        if (StringUtils.isEmpty(file)) {
            return null;
        }
        File f = new File(file);
        String path;
        // Only an existing regular file is decoded; directories and missing paths give null.
        if (f.exists() && f.isFile()) {
            path = file;
        } else {
            return null;
        }

        // The bounds pass on the path sets inSampleSize before the stream is opened.
        BitmapFactory.Options options = calculateFileOptions(path, maxSize);

        try {
            BufferedInputStream reader = new BufferedInputStream(new FileInputStream(
                    path));
            try {
                b = BitmapFactory.decodeStream(reader, null, options);
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError during decode leaves b null after requesting a collection.
                System.gc();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
        }

        return b;
    }

    /**
     * 加载文件，宽度和高度最大MAX_DECODE_SIZE
     * @param file        file
     */
    public static Bitmap decodeFileDefault(String file) {
        return decodeFileSized(file, MAX_DECODE_SIZE);
    }

    /**
     * 计算裁剪
     * @param path   file path
     * @param maxSize  max file size
     */
    public static BitmapFactory.Options calculateFileOptions(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 此设置是为了获得图片分辨率和格式
        BitmapFactory.decodeFile(path, options);
        int maxDimen = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;// 取出最大的分辨率值
        // A value below 1 would make the division below fail or be meaningless, so it falls back
        // to MAX_DECODE_SIZE.
        if (maxSize < 1) {
            maxSize = MAX_DECODE_SIZE;// 默认长和宽都不超过1280像素
        }
        // Worked example: a 4000x3000 file with maxSize 1280 gives 4000 / 1280 = 3.
        options.inSampleSize = maxDimen / maxSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 计算图片文件的decodeStream()方法中 options.inSampleSize应该设为多少
     * @param path   图片的输入流
     * @param dest  最大边长
     */
    public static BitmapFactory.Options calculateStreamOptions(InputStream path, int dest) {

        BitmapFactory.Options info = new BitmapFactory.Options();
        info.inJustDecodeBounds = true;
        // The bounds pass reads from the stream, so decodeStreamSampled passes a separate copy of
        // the data here and decodes from its own copy.
        BitmapFactory.decodeStream(path, null, info);
        int maxDimen = info.outWidth > info.outHeight ? info.outWidth : info.outHeight;
        // Same integer division as calculateFileOptions.
        info.inSampleSize = maxDimen / dest;
        info.inJustDecodeBounds = false;
        return info;
    }

    /**
     * decode img from stream
     * @param input   图片文件的inputstream
     */
    public static Bitmap decodeStreamSampled(InputStream input) {
        if (input == null) {
            return null;
        }
        Bitmap decoded = null;
        try {
            // The input is read to its end but not closed here; callers close it.
            byte[] data = IoUtils.readAllBytes(input);
            BitmapFactory.Options options = calculateStreamOptions(new ByteArrayInputStream(data), MAX_DECODE_SIZE);
            decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // ignore
        }
        return decoded;
    }

    /**
     * decode img from stream
     * @param input   图片文件的inputstream
     */
    public static Bitmap decodeStreamOptions(InputStream input, Rect padding, BitmapFactory.Options info) {
        if (input == null) {
            return null;
        }
        Bitmap decoded = null;
        try {
            // padding receives nine-patch padding when the image has it; info may carry a sample
            // size or a bounds-only flag from the caller.
            decoded = BitmapFactory.decodeStream(input, padding, info);
        } catch (OutOfMemoryError e) {
        }
        return decoded;
    }

    /**
     * 读Drawable图片
     * @param resId 资源ID
     */
    public static Drawable getAppDrawable(int resId) {
        // Uses the application context held by AppContextHolder, so no Context parameter is
        // needed.
        return AppContextHolder.INSTANCE.getContext().getResources().getDrawable(resId);
    }

    /**
     * 从文件路径加载BitmapDrawable，内存不足时触发回收并返回null
     */
    public static BitmapDrawable loadDrawable(Resources res, String imagePath) {
        if (StringUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapDrawable drawable = null;
        try {
            // BitmapDrawable decodes the file at full size here, with no sampling.
            drawable = new BitmapDrawable(res, imagePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            SystemClock.sleep(ONE_SECOND_MS);
            System.gc();
        }
        return drawable;
    }

    /**
     * 读取图片资源文件
     */
    public static Bitmap loadResourceSized(Context context, int resId) {
        if (context == null) {
            return null;
        }
        Bitmap result = null;
        try {
            // The bounds pass and the real decode both read the resource; the second uses the
            // computed inSampleSize.
            BitmapFactory.Options options = decodeResourceOptions(context.getResources(), resId, MAX_DECODE_SIZE);
            result = BitmapFactory.decodeResource(context.getResources(), resId, options);
        } catch (OutOfMemoryError e) {
            // ignore
        }
        return result;
    }

    /**
     * 解码资源文件的大小，计算解码的BitmapFactory.Options
     * @param resources 资源引用
     * @param maxSize  最大的尺寸
     */
    public static BitmapFactory.Options decodeResourceOptions(Resources resources, int resId,
                                                              int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 此设置是为了获得图片分辨率和格式
        BitmapFactory.decodeResource(resources, resId, options);
        int maxDimen = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;// 取出最大的分辨率值
        // Integer division as elsewhere, e.g. a 2560-pixel longest side with maxSize 1280 gives 2.
        options.inSampleSize = maxDimen / maxSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 生成图片名
     */
    public static String generateImageFileName() {
        Calendar now = Calendar.getInstance();
        // Built from the current time in the default time zone, with the fields concatenated as
        // plain numbers.
        return "IMG_" + now.get(Calendar.YEAR) + now.get(Calendar.MONTH)
                + now.get(Calendar.DAY_OF_MONTH) + "_" + now.get(Calendar.HOUR_OF_DAY)
                + now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) + ".jpg";
    }

    /**
     * 保存图片到指定路径
     */
    public static void saveBitmapToPath(Bitmap b, String rootPath) {

        FileOutputStream out = null;
        try {
            File f = new File(rootPath);
            // createNewFile's result is ignored; FileOutputStream creates or truncates the file
            // either way.
            f.createNewFile();
            out = new FileOutputStream(f);
            // Writes JPEG at MAX_QUALITY; failures are logged and the stream is closed quietly in
            // finally.
            b.compress(Bitmap.CompressFormat.JPEG, MAX_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * 旋转图片，内存不足时按采样率缩小后重试
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree, int sampleSize) {
        Matrix m = new Matrix();
        m.setRotate(degree);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap result;
        try {
            // createBitmap shifts the rotated bounds back to start at 0,0, so e.g. 90 degrees on a
            // 400x200 image gives 200x400.
            result = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
        } catch (OutOfMemoryError e) {
            // On memory shortage the rotation is retried scaled by 1/sampleSize per side, e.g.
            // sampleSize 2 yields a quarter of the pixels; a second OutOfMemoryError propagates.
            float scale = 1.0f / sampleSize;
            m.postScale(scale, scale);
            result = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
        }
        return result;
    }

    /**
     * 将拍摄的图片信息插入系统媒体库
     */
    public static Uri insertImage(ContentResolver resolver, String title, Location location, int orientation,
                                  byte[] jpeg, String path) {
        // Capacity 9 matches the seven fixed columns plus the two location columns.
        ContentValues values = new ContentValues(9);
        values.put("title", title);
        values.put("_display_name", title + ".jpg");
        // datetaken is the insertion time in milliseconds.
        values.put("datetaken", new Date().getTime());
        values.put("mime_type", "image/jpeg");
        values.put("orientation", orientation);
        // _data records the file path; jpeg is read only for its byte length.
        values.put("_data", path);
        values.put("_size", jpeg.length);
        if (location != null) {
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
        }
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 从url中截取文件名（去掉后缀）
     * @param url 图片地址
     * @param postfix 文件后缀
     * @param ignoreTag 以此开头的url不做处理
     */
    public static String getFileNameFromUrl(String url, String postfix, String ignoreTag) {
        // Empty urls and urls starting with ignoreTag are returned unchanged.
        if (!StringUtils.isEmpty(url)
                && (StringUtils.isEmpty(ignoreTag) || !url.startsWith(ignoreTag))) {
            // Without postfix the end is length - 1, so the last character is excluded.
            int end = url.lastIndexOf(postfix);
            if (end < 0) {
                end = url.length() - 1;
            }
            // 兼容未编码、编码一次和编码两次的路径分隔符
            int slash = url.lastIndexOf("/") + 1;
            int encodedSlash = url.lastIndexOf("%2F") + 3;
            int doubleEncodedSlash = url.lastIndexOf("%252F") + 5;
            int start = Math.max(Math.max(slash, encodedSlash), doubleEncodedSlash);
            // A separator at or after the postfix leaves no name, so null is returned.
            if (start >= end) {
                return null;
            }
            url = url.substring(start, end);
        }
        return url;
    }

    /**
     * 从url中截取文件名（去掉后缀）
     */
    public static String getFileNameFromUrl(String url, String postfix) {
        return getFileNameFromUrl(url, postfix, null);
    }

    /**
     * 从文件路径加载图片并处理
     * @param width image的宽度
     * @param height image的高度
     * @param radius 半径
     * @param needCrop 是否需要截图
     * @param needScale 是否需要缩放
     */
    public static Bitmap loadProcessedFromPath(String path, int width, int height, int radius,
                                               boolean needCrop, boolean needScale) {
        // The file is downsampled against the larger target side before processing.
        Bitmap b = decodeFileSized(path, Math.max(width, height));
        if (b == null) {
            return null;
        }
        return processBitmap(b, width, height, radius, needCrop, needScale);
    }

    /**
     * 处理图片
     */
    public static Bitmap processBitmap(final Bitmap b, final int width, final int height, final int radius, final boolean needCrop, final boolean needScale) {
        // autoRecycle is always true, so the caller hands over b.
        return processBitmapCore(b, width, height, radius, needCrop, needScale, true);
    }

    /**
     * 从files目录下加载图片并处理
     * @param path 文件名
     * @param width 目标宽度
     * @param height 目标高度
     * @param radius 圆角半径
     * @param needCrop 是否需要裁剪
     * @param needScale 是否需要缩放
     */
    public static Bitmap loadProcessed(String path, Context context, int width, int height, int radius, boolean needCrop, boolean needScale) {
        // name is relative to getFilesDir() and is downsampled against the larger target side.
        Bitmap b = loadFromFilesDirSized(context, path, Math.max(width, height));
        if (b == null) {
            return null;
        }
        return processBitmap(b, width, height, radius, needCrop, needScale);
    }

    /**
     * 从Assets下加载图片, 宽度和高度最大MAX_DECODE_SIZE
     * @param name 文件名
     */
    public static Bitmap loadFromAssets(Context context, String name) {
        if (context == null || StringUtils.isEmpty(name)) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            // decodeStreamSampled caps the longest side at MAX_DECODE_SIZE; the asset stream is
            // closed here in finally.
            bitmap = decodeStreamSampled(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 从files目录下加载图片, 高度最大MAX_DECODE_SIZE
     * @param name 文件名
     */
    public static Bitmap loadFromFilesDirDefault(Context context, String name) {
        return loadFromFilesDirSized(context, name, MAX_DECODE_SIZE);
    }

    /**
     * 从files目录下加载图片, 指定大小
     * @param name 文件名
     */
    public static Bitmap loadFromFilesDirSized(Context context, String name, int maxSize) {
        if (context == null || StringUtils.isEmpty(name)) {
            return null;
        }
        // Builds the absolute path under the app's private files directory.
        return decodeFileSized(context.getFilesDir() + File.separator + name, maxSize);
    }

    /**
     * 从files目录下加载图片
     * @param name 文件名
     */
    public static Bitmap loadFromFilesDir(Context context, String name) {
        if (context == null || StringUtils.isEmpty(name)) {
            return null;
        }
        FileInputStream is = null;
        Bitmap b = null;
        try {
            is = context.openFileInput(name);
            // Unlike loadFromFilesDirSized, the limit here is always MAX_DECODE_SIZE, applied
            // through decodeStreamSampled.
            b = decodeStreamSampled(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    /**
     * Returns the new bitmap, or the source itself if createBitmap rejects the arguments or runs
     * out of memory, so a failure looks like no change.
     */
    public static Bitmap safeCreateBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        if (source == null) {
            return null;
        }
        try {
            source = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
        }
        return source;
    }

    /**
     * Copies only the bounding box of set bits, shifted so that its top-left becomes 0,0, which
     * removes the blank QR border.
     */
    public static BitMatrix trimBitMatrix(BitMatrix input) {
        // <p>Returns the smallest rectangle containing all black bits</p>.
        // 返回 {left, top, width, height}
        int[] topLeft = input.getEnclosingRectangle();// 得到黑点最小区域的左上坐标及宽高
        int width = topLeft[2];
        int height = topLeft[3];
        BitMatrix output = new BitMatrix(width, height);
        // All bits start unset; only set bits are copied below.
        output.clear();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (input.get(x + topLeft[0], y + topLeft[1])) {
                    output.set(x, y);
                }
            }
        }
        return output;
    }

    public static void setImageWithDefault(ImageView imageView, int keyForTag, Bitmap b, Bitmap defaultImage) {
        if (imageView == null) {
            return;
        }
        //remove previous bitmap
        Bitmap previousImage = (Bitmap) imageView.getTag(keyForTag);
        // The bitmap previously stored under keyForTag is passed to recycleBitmap unless it is the
        // same instance.
        if (previousImage != b) {
            recycleBitmap(previousImage);
        }
        Bitmap putImage = (b == null ? defaultImage : b);
        imageView.setImageBitmap(putImage);
        // The tag stores b, not defaultImage, so a shown default is never passed to recycleBitmap
        // later; a null b leaves null in the tag.
        imageView.setTag(keyForTag, b);
    }

    /**
     * Returns the hashCode of the replaced bitmap, or 0 when no different bitmap was tagged.
     */
    public static int setImageWithTag(ImageView imageView, int keyForTag, Bitmap b, int defaultImageId) {
        int code = 0;
        if (imageView == null) {
            return 0;
        }
        //remove previous bitmap
        Bitmap previousImage = (Bitmap) imageView.getTag(keyForTag);
        if (previousImage != null && previousImage != b) {
            code = previousImage.hashCode();
            recycleBitmap(previousImage);
        }
        if (b == null) {
            // A null b shows the resource and stores null in the tag.
            imageView.setImageResource(defaultImageId);
        } else {
            imageView.setImageBitmap(b);
        }
        imageView.setTag(keyForTag, b);
        return code;
    }

    /**
     * Starts a new ProcessTask thread per call with autoRecycle set, so b belongs to the task; the
     * listener gets the result through ThreadUtils.post.
     */
    public static void processBitmapAsync(Bitmap b, int width, int height, int radius, boolean needCrop, boolean needScale,
                                          final OnBitmapReadyListener l) {
        ProcessTask process = new ProcessTask(b, width, height, radius, needCrop, needScale, l);
        process.start();
    }

}
