/*
 * Locates a template bitmap inside a larger bitmap with OpenCV masked template matching. match
 * turns both bitmaps into three-channel Mats, builds a binary mask from the template's gray levels
 * so only chosen pixels are compared, optionally crops the search image to a region, and returns
 * the peak TM_CCORR_NORMED score and its position. matchScore calls match with threshold 100 and
 * turns a rejected region into a score of 0.
 */
package app.image;

import android.graphics.Bitmap;

import app.popup.match.Offset;
import app.popup.match.Rect2;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class ImageMatcher {
    static {
        // The served OpenCV build loads its native library from the jar.
        nu.pattern.OpenCV.loadLocally();
    }

    /**
     * 模板匹配
     * @param target 待识别图像
     * @param pattern 模板图像
     * @param region 识别区域
     * @param threshold 掩模阈值
     * @param reverse 是否使用反转阈值
     * @return MatchResult 匹配结果,识别区域超出图像时为null
     */
    public static MatchResult match(Bitmap target, Bitmap pattern, Rect2 region, double threshold, boolean reverse) {
        // MatchResult is a non-static inner class, so an enclosing ImageMatcher instance is needed
        // to create one.
        MatchResult result = new ImageMatcher().new MatchResult();

        // 检测区域是否在屏幕内
        Rect2 screen = new Rect2(0, 0, target.getWidth(), target.getHeight());
        // A null region searches the whole image; a region that Rect2.contains rejects against the
        // image bounds returns null before any Mat is made.
        if (region != null && !screen.contains(region)) {
            return null;
        }

        // Bitmap转换
        Mat speMat = new Mat();// 待识别图像
        Mat tplMat = new Mat();// 模板图像
        Mat maskMat = new Mat();// 掩模作为蒙板,只有掩模中像素值为非零的位置，才会参与匹配
        Utils.bitmapToMat(target, speMat);
        Utils.bitmapToMat(pattern, tplMat);

        // 转化为RGB通道
        if (speMat.channels() == 4) {
            Imgproc.cvtColor(speMat, speMat, Imgproc.COLOR_RGBA2RGB);
        }
        if (tplMat.channels() == 4) {
            Imgproc.cvtColor(tplMat, tplMat, Imgproc.COLOR_RGBA2RGB);
        }
        // 读取通道信息
        speMat.depth();
        speMat.channels();
        speMat.type();
        tplMat.depth();
        tplMat.channels();
        tplMat.type();

        // 创建掩模
        // 色彩空间转换:COLOR_BGR2GRAY(6,灰度图)
        Imgproc.cvtColor(tplMat, maskMat, Imgproc.COLOR_BGR2GRAY);
        // 设置阈值:type = 0(二进制阈值,低于阈值设为：0,高于阈值设为：maxval)
        // type = 1(二进制反转阈值,低于阈值设为：maxval,高于阈值设为：0)
        Imgproc.threshold(maskMat, maskMat, threshold, 255f, reverse ? Imgproc.THRESH_BINARY_INV : Imgproc.THRESH_BINARY);

        // Mat转换Bitmap
        Utils.matToBitmap(maskMat, Bitmap.createBitmap(pattern.getWidth(), pattern.getHeight(), Bitmap.Config.ARGB_8888));

        // 将1通道mask转换成3通道image的mask
        List<Mat> mv = new ArrayList<>();
        // The thresholded template keeps a pixel only where the mask is 255: with threshold 100
        // and no reverse, gray 150 gives 255 and gray 100 or 80 gives 0. Copying the mask into
        // three planes applies it equally to each RGB channel.
        mv.add(maskMat);mv.add(maskMat);mv.add(maskMat);
        // 三通道融合
        Core.merge(mv, maskMat);

        // 读取通道信息
        maskMat.depth();
        maskMat.channels();
        maskMat.type();

        // 检测区域设置
        if (null != region) {
            Mat screenMat = speMat;
            // The submat is a view on the parent's pixels; a 200×300 region at left 40, top 60
            // searches columns 40 to 239 and rows 60 to 359.
            speMat = speMat.submat(new org.opencv.core.Rect(region.getLeft() , region.getTop(), region.getWidth(), region.getHeight()));
            screenMat.release();
        }

        Bitmap roiBitmap = Bitmap.createBitmap(speMat.cols(), speMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(speMat, roiBitmap);

        // 获取匹配结果
        //这个是结果矩阵,行和列的含义和Source图像是一样的
        Mat resultMat = new Mat();
        // 匹配
        // 这里使用TM_CCORR_NORMED
        Imgproc.matchTemplate(speMat, tplMat, resultMat, Imgproc.TM_CCORR_NORMED, maskMat);
        //最大值和最小值
        Core.MinMaxLocResult mmr = Core.minMaxLoc(resultMat);

        // 释放内存
        resultMat.release();
        speMat.release();
        tplMat.release();
        maskMat.release();

        // 设置比率
        result.score = mmr.maxVal;

        // 设置位置
        result.location = new Offset((int) mmr.maxLoc.x, (int) mmr.maxLoc.y);

        // location is in the searched image's coordinates, so with a region it is measured from
        // the region's top-left corner, not from the full image.
        return result;
    }

    /**
     * 获取匹配度
     * @param target 待识别图像
     * @param pattern 模板图像
     * @param region 识别区域
     */
    public static double matchScore(Bitmap target, Bitmap pattern, Rect2 region) {
        MatchResult result = ImageMatcher.match(target, pattern, region, 100, false);
        return result == null ? 0 : result.score;
    }

    public class MatchResult {
        public double score;
        public Offset location;
    }
}
