/*
 * Decodes a Data Matrix symbol from a binarized image along one of two paths, picked by the
 * PURE_BARCODE hint. Without the hint, a white-rectangle detector supplies four corners. These are
 * reordered and oriented by comparing lineOfSightCount values, the fourth corner is re-estimated,
 * module counts are measured, and the grid is sampled through a perspective transform. With the
 * hint, the symbol is read upright, one pixel at each module centre. Both paths pass the sampled
 * BitMatrix to the shared decoder field, then wrap its DecoderResult in a zxing Result with
 * metadata.
 */
package app.datamatrix;

import app.decoder.DataMatrixDecoder;

import java.util.List;
import java.util.Map;

import app.core.compat.GridSampling;
import app.holder.TaggedHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * Reads Data Matrix codes from a binary bitmap.
 */
public final class DataMatrixReader implements Reader {

    /**
     * Shared empty array used as the points of every pure-barcode result, since that path reports
     * no symbol location.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    /**
     * One decoder instance is reused by every decode call on this reader.
     */
    public final DataMatrixDecoder decoder = new DataMatrixDecoder(1);

    /**
     * NotFoundException is thrown here directly when no fourth corner, module width or matrix size
     * can be found.
     */
    @Override
    public Result decode(BinaryBitmap image, Map hints) throws FormatException, ChecksumException, NotFoundException {
        DecoderResult result;
        ResultPoint[] points;

        // Only the key's presence counts, so PURE_BARCODE mapped to Boolean.FALSE still takes the
        // pure path.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bitMatrix = image.getBlackMatrix();
            TaggedHolder holder = new TaggedHolder(bitMatrix);
            WhiteRectangleDetector rectangleDetector = (WhiteRectangleDetector) holder.second;
            ResultPoint[] corner = rectangleDetector.detect();
            // These names are provisional labels for the detector's points 0, 1, 3 and 2; the
            // steps below reassign roles from the counts.
            ResultPoint maxTopLeftCorner = corner[0];
            ResultPoint bottomLeftResult = corner[1];
            ResultPoint topRightResult = corner[3];
            ResultPoint bottomRightResult = corner[2];

            // Order the corners so that the side with the fewest transitions comes first
            int uDistance = holder.lineOfSightCount(maxTopLeftCorner, bottomLeftResult);
            int vDistance = holder.lineOfSightCount(bottomLeftResult, topRightResult);
            int wDistance = holder.lineOfSightCount(topRightResult, bottomRightResult);
            int xDistance = holder.lineOfSightCount(bottomRightResult, maxTopLeftCorner);
            // Call the points above A, B, C and D. The default order puts the ends of side u (A–B)
            // at indices 1 and 2. Each branch below rotates the corners so the side with the
            // smallest count seen so far sits there, and strict comparisons keep the earlier side
            // on a tie. Example: u=10, v=4, w=7 and x=3 first give {A,B,C,D}. That order is kept
            // at the w test, and the x test gives {C,D,A,B} because 4 > 3.
            ResultPoint[] finderCorner = new ResultPoint[]{bottomRightResult, maxTopLeftCorner, bottomLeftResult, topRightResult};
            if (uDistance > vDistance) {
                finderCorner[0] = maxTopLeftCorner;
                finderCorner[1] = bottomLeftResult;
                finderCorner[2] = topRightResult;
                finderCorner[3] = bottomRightResult;
                uDistance = vDistance;
            }
            // After this test wDistance holds min(u, v, w), either its own smaller value or the
            // carried minimum, so the last test compares x against all three.
            if (uDistance > wDistance) {
                finderCorner[0] = bottomLeftResult;
                finderCorner[1] = topRightResult;
                finderCorner[2] = bottomRightResult;
                finderCorner[3] = maxTopLeftCorner;
            } else
                wDistance = uDistance;
            if (wDistance > xDistance) {
                finderCorner[0] = topRightResult;
                finderCorner[1] = bottomRightResult;
                finderCorner[2] = maxTopLeftCorner;
                finderCorner[3] = bottomLeftResult;
            }

            // Choose the orientation of the corners
            ResultPoint topLeftCorner = finderCorner[0];
            ResultPoint bottomLeftCorner = finderCorner[1];
            ResultPoint topRightCorner = finderCorner[2];
            ResultPoint bottomRightCorner = finderCorner[3];
            // Probe step sizes are (count + 1) * 4, so a count of 9 between indices 0 and 3 gives
            // 40.
            int maxSize = (holder.lineOfSightCount(topLeftCorner, bottomRightCorner) + 1) * 4;
            ResultPoint correctedTopRight = TaggedHolder.interpolate(bottomLeftCorner, topRightCorner, maxSize);
            ResultPoint correctedTopRight2 = TaggedHolder.interpolate(topRightCorner, bottomLeftCorner, maxSize);
            // The first probe is compared with index 0 and the second with index 3. If the first
            // count is lower, the order is kept. Otherwise, ties included, it rotates by one so
            // the old index 1 comes first.
            if (holder.lineOfSightCount(correctedTopRight, topLeftCorner) < holder.lineOfSightCount(correctedTopRight2, bottomRightCorner)) {
                finderCorner[0] = topLeftCorner;
                finderCorner[1] = bottomLeftCorner;
                finderCorner[2] = topRightCorner;
                finderCorner[3] = bottomRightCorner;
            } else {
                finderCorner[0] = bottomLeftCorner;
                finderCorner[1] = topRightCorner;
                finderCorner[2] = bottomRightCorner;
                finderCorner[3] = topLeftCorner;
            }
            // Estimate the fourth corner from the other three
            topLeftCorner = finderCorner[0];
            bottomLeftCorner = finderCorner[1];
            topRightCorner = finderCorner[2];
            bottomRightCorner = finderCorner[3];
            int skewSize = holder.lineOfSightCount(topLeftCorner, bottomRightCorner);
            ResultPoint extendedTopRight = TaggedHolder.interpolate(topLeftCorner, bottomLeftCorner, (holder.lineOfSightCount(bottomLeftCorner, bottomRightCorner) + 1) * 4);
            ResultPoint extendedBottomRight = TaggedHolder.interpolate(topRightCorner, bottomLeftCorner, (skewSize + 1) * 4);
            int extendedSize = holder.lineOfSightCount(extendedTopRight, bottomRightCorner);
            int correctedSize = holder.lineOfSightCount(extendedBottomRight, bottomRightCorner);
            // Each candidate moves index 3 by one (count + 1)th of a vector: index 2 minus index 1
            // for the first, index 0 minus index 1 for the second. The +1 keeps a zero count from
            // dividing by zero. Example: index 3 at (100,100), index 2 at (120,20), index 1 at
            // (20,80) and extendedSize 9 give (100 + 100/10, 100 - 60/10) = (110, 94).
            ResultPoint correctedBottomRight = new ResultPoint(bottomRightCorner.x + ((topRightCorner.x - bottomLeftCorner.x) / (float) (extendedSize + 1)), bottomRightCorner.y + ((topRightCorner.y - bottomLeftCorner.y) / (float) (extendedSize + 1)));
            ResultPoint correctedTopRight3 = new ResultPoint(bottomRightCorner.x + ((topLeftCorner.x - bottomLeftCorner.x) / (float) (correctedSize + 1)), bottomRightCorner.y + ((topLeftCorner.y - bottomLeftCorner.y) / (float) (correctedSize + 1)));
            // If both candidates are in bounds, the one with the higher transition total is kept,
            // since lines to the true corner run along the alternating timing pattern, and a tie
            // goes to correctedTopRight3. If only one is in bounds, that one is used. If
            // neither is, the result is null and NotFoundException follows.
            if (holder.isInBounds(correctedBottomRight)) {
                if (holder.isInBounds(correctedTopRight3)) {
                    if (holder.lineOfSightCount(extendedTopRight, correctedBottomRight) + holder.lineOfSightCount(extendedBottomRight, correctedBottomRight) <= holder.lineOfSightCount(extendedTopRight, correctedTopRight3) + holder.lineOfSightCount(extendedBottomRight, correctedTopRight3))
                        correctedBottomRight = correctedTopRight3;
                }
            } else if (holder.isInBounds(correctedTopRight3))
                correctedBottomRight = correctedTopRight3;
            else
                correctedBottomRight = null;
            // Index 3 is overwritten before the null check, but the throw below keeps any later
            // code from seeing null.
            finderCorner[3] = correctedBottomRight;
            if (correctedBottomRight == null)
                throw NotFoundException.getNotFoundInstance();
            topLeftCorner = finderCorner[0];
            bottomLeftCorner = finderCorner[1];
            topRightCorner = finderCorner[2];

            // Count the modules along both sides, rounded up to even numbers
            int sideDimension = holder.lineOfSightCount(topLeftCorner, correctedBottomRight) + 1;
            ResultPoint shiftedTopLeft = TaggedHolder.interpolate(topLeftCorner, bottomLeftCorner, (holder.lineOfSightCount(topRightCorner, correctedBottomRight) + 1) * 4);
            ResultPoint shiftedTopRight = TaggedHolder.interpolate(topRightCorner, bottomLeftCorner, sideDimension * 4);
            int topLeftTransitions = holder.lineOfSightCount(shiftedTopLeft, correctedBottomRight);
            int topLeftDimension = topLeftTransitions + 1;
            int topRightTransitions = holder.lineOfSightCount(shiftedTopRight, correctedBottomRight);
            int topRightDimension = topRightTransitions + 1;
            // An odd count + 1 becomes count + 2: 12 transitions give 13, raised to 14, while 13
            // transitions give 14 and stay.
            int evenTopLeftDimension = (topLeftDimension & 0x01) == 1 ? topLeftTransitions + 2 : topLeftDimension;
            int evenTopRightDimension = (topRightDimension & 0x01) == 1 ? topRightTransitions + 2 : topRightDimension;

            // Move the corners away from the center, then shift them onto the module centers
            ResultPoint[] moduleCorners = new ResultPoint[4];
            float centerX = (topLeftCorner.x + bottomLeftCorner.x + topRightCorner.x + correctedBottomRight.x) / 4.0f;
            float centerY = (topLeftCorner.y + bottomLeftCorner.y + topRightCorner.y + correctedBottomRight.y) / 4.0f;
            ResultPoint movedTopLeft = TaggedHolder.moveAway(topLeftCorner, centerX, centerY);
            ResultPoint movedBottomLeft = TaggedHolder.moveAway(bottomLeftCorner, centerX, centerY);
            ResultPoint movedTopRight = TaggedHolder.moveAway(topRightCorner, centerX, centerY);
            ResultPoint movedBottomRight = TaggedHolder.moveAway(correctedBottomRight, centerX, centerY);
            // firstShift comes from the even count measured from index 2 and secondShift from the
            // one measured from index 0. Each module corner below takes one interpolate step of
            // each, so even counts 14 and 18 give steps 56 and 72.
            int firstShift = evenTopRightDimension * 4;
            ResultPoint shiftedFirst = TaggedHolder.interpolate(movedTopLeft, movedBottomLeft, firstShift);
            int secondShift = evenTopLeftDimension * 4;
            moduleCorners[0] = TaggedHolder.interpolate(shiftedFirst, movedBottomRight, secondShift);
            moduleCorners[1] = TaggedHolder.interpolate(TaggedHolder.interpolate(movedBottomLeft, movedTopLeft, firstShift), movedTopRight, secondShift);
            moduleCorners[2] = TaggedHolder.interpolate(TaggedHolder.interpolate(movedTopRight, movedBottomRight, firstShift), movedBottomLeft, secondShift);
            moduleCorners[3] = TaggedHolder.interpolate(TaggedHolder.interpolate(movedBottomRight, movedTopRight, firstShift), movedTopLeft, secondShift);
            ResultPoint gridTopLeft = moduleCorners[0];
            ResultPoint gridBottomLeft = moduleCorners[1];
            ResultPoint gridTopRight = moduleCorners[2];
            ResultPoint gridBottomRight = moduleCorners[3];

            // Symbol dimensions, rounded up to even numbers; nearly square symbols are made square
            int widthTransitions = holder.lineOfSightCount(gridTopLeft, gridBottomRight);
            int dimensionWidth = widthTransitions + 1;
            int heightTransitions = holder.lineOfSightCount(gridTopRight, gridBottomRight);
            int dimensionHeight = heightTransitions + 1;
            if ((dimensionWidth & 0x01) == 1)
                dimensionWidth = widthTransitions + 2;
            if ((dimensionHeight & 0x01) == 1)
                dimensionHeight = heightTransitions + 2;
            // Squaring applies only when the ratio lies strictly between 2:3 and 3:2. For example,
            // 16 by 18 passes (64 < 108, 72 < 96) and becomes 18 by 18, while 12 by 26 fails (104
            // is not below 72) and stays rectangular.
            if (dimensionWidth * 4 < dimensionHeight * 6 && dimensionHeight * 4 < dimensionWidth * 6) {
                dimensionWidth = Math.max(dimensionWidth, dimensionHeight);
                dimensionHeight = dimensionWidth;
            }
            // Source corners sit at the centres of the outer modules, half a module in from each
            // edge, so a width of 18 gives x from 0.5 to 17.5.
            float sampleRight = dimensionWidth - 0.5f;
            float sampleBottom = dimensionHeight - 0.5f;
            // Source corners top-left, top-right, bottom-right and bottom-left are paired with
            // module corners 0, 3, 2 and 1 in that order. So gridBottomRight supplies the
            // top-right source corner and gridTopRight the bottom-right.
            final BitMatrix newBits = GridSampling.sampleGrid(bitMatrix, dimensionWidth, dimensionHeight, PerspectiveTransform.quadrilateralToQuadrilateral(
                    0.5f,
                    0.5f,
                    sampleRight,
                    0.5f,
                    sampleRight,
                    sampleBottom,
                    0.5f,
                    sampleBottom,
                    gridTopLeft.x,
                    gridTopLeft.y,
                    gridBottomRight.x,
                    gridBottomRight.y,
                    gridTopRight.x,
                    gridTopRight.y,
                    gridBottomLeft.x,
                    gridBottomLeft.y));
            // Points are reported in module-corner order 0 to 3, not in the order given to the
            // transform.
            points = new ResultPoint[]{gridTopLeft, gridBottomLeft, gridTopRight, gridBottomRight
            };
            result = decoder.decode(newBits);

        } else {
            // Pure barcode: sample one bit per module, starting at the top-left black module
            BitMatrix bits = image.getBlackMatrix();
            // These return {x, y} of a set bit, or null when none is set, so an all-white matrix
            // throws NotFoundException.
            int[] leftTopBlack = bits.getTopLeftOnBit();
            int[] rightBottomBlack = bits.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null)
                throw NotFoundException.getNotFoundInstance();

            int width = bits.width;
            int top = leftTopBlack[1];
            int left = leftTopBlack[0];
            // Walks right along the top-left black pixel's row and takes the black run's length as
            // one module's width. Running into the right edge means no width was found.
            while (left < width && bits.get(left, top))
                left++;
            if (left == width)
                throw NotFoundException.getNotFoundInstance();

            int moduleSize = left - leftTopBlack[0];
            left = leftTopBlack[0];
            if (moduleSize == 0)
                throw NotFoundException.getNotFoundInstance();
            int right = rightBottomBlack[0];
            int bottom = rightBottomBlack[1];
            // Integer division drops a partial module: left 10, right 89 and module 4 give 80 / 4
            // = 20 columns.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0)
                throw NotFoundException.getNotFoundInstance();

            // The half-module nudge is added only after the sizes are computed, so sampling hits
            // module centres. With left 10 and module 4, columns read x = 12, 16, 20 and so on; a
            // module of 1 gives no nudge.
            int nudge = moduleSize / 2;
            top += nudge;
            left += nudge;

            BitMatrix newBits = new BitMatrix(matrixWidth, matrixHeight);
            for (int rowIndex = 0; rowIndex < matrixHeight; ++rowIndex) {
                int iOffset = top + rowIndex * moduleSize;
                for (int columnIndex = 0; columnIndex < matrixWidth; ++columnIndex) {
                    if (bits.get(left + columnIndex * moduleSize, iOffset))
                        newBits.set(columnIndex, rowIndex);
                }
            }
            result = decoder.decode(newBits);
            points = NO_POINTS;
        }

        final String resultValue = result.text;
        final byte[] rawBytesValue = result.rawBytes;
        final BarcodeFormat resultFormat = BarcodeFormat.DATA_MATRIX;
        final Result decoderResult = new Result(resultValue, rawBytesValue, points, resultFormat);
        final List byteSegments = result.byteSegments;
        // Byte segments and error correction level are added only when the decoder supplied them,
        // while the corrected-error count is always added.
        if (byteSegments != null)
            decoderResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);

        final String errorCorrectionLevel = result.ecLevel;
        if (errorCorrectionLevel != null)
            decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);

        decoderResult.putMetadata(ResultMetadataType.ERRORS_CORRECTED, result.errorsCorrected);

        // The symbology identifier is ]d followed by the decoder's modifier, so modifier 1 gives
        // ]d1.
        final String symbologyIdentifier = "]d" + result.symbologyModifier;
        decoderResult.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, symbologyIdentifier);
        return decoderResult;
    }
}
