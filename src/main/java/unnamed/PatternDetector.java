/*
 * Finds PDF417 start and stop patterns in a binarized image and returns the corner points of each
 * symbol it locates. detect scans the image as given and, if nothing is found, scans a copy
 * rotated by 180 degrees. findPatterns walks down the image calling findFinderPatterns, which
 * first locates the start pattern with findEdgePatterns and then looks for the stop pattern from
 * the start pattern's top-right corner. findEdgePatterns follows a pattern row by row using
 * scanRunBounds, which in turn accepts a window of runs when scoreRunRatio rates it close enough
 * to the target widths.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PatternDetector {

  /**
   * The two index tables place each pattern's four corners into one eight-slot array. For the
   * start pattern, top-left goes to 0, top-right to 4, bottom-left to 1 and bottom-right to 5. For
   * the stop pattern, top-left goes to 6, top-right to 2, bottom-left to 7 and bottom-right to 3.
   */
  public static final int[] INDEXES_START_PATTERN = new int[] { 0, 4, 1, 5 };
  public static final int[] INDEXES_STOP_PATTERN = new int[] { 6, 2, 7, 3 };
  /**
   * These are the relative bar and space widths of the PDF417 start and stop patterns, in modules,
   * beginning with a bar. The start pattern sums to 17 modules and the stop pattern to 18.
   */
  public static final int[] START_PATTERN = new int[] { 8, 1, 1, 1, 1, 1, 1, 3 };
  public static final int[] STOP_PATTERN = new int[] { 7, 1, 1, 3, 1, 1, 1, 2, 1 };
  /**
   * dest[pos[i]] receives source[i]. pos must have the same length as source or fewer entries.
   */
  public static void copyPatterns(ResultPoint[] dest, ResultPoint[] source, int[] pos) {
    for (int i = 0; i < pos.length; i++) {
      dest[pos[i]] = source[i];
    }
  }
  public static PDF417DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean tryHarder) throws NotFoundException {

    BitMatrix matrix = image.getBlackMatrix();
    List<ResultPoint[]> patterns = findPatterns(tryHarder, matrix);
    if (patterns.isEmpty()) {
      // try the rotated image
      matrix = matrix.clone();
      // The rotation is applied to a clone, so the bitmap's own matrix is left as it was. The
      // result then carries the rotated copy, even if that search also finds nothing.
      matrix.rotate180();
      patterns = findPatterns(tryHarder, matrix);
    }

    return new PDF417DetectorResult(matrix, patterns);
  }
  public static List<ResultPoint[]> findPatterns(boolean tryHarder,
      BitMatrix matrix) {
    List<ResultPoint[]> patterns = new ArrayList<ResultPoint[]>();
    int y = 0;
    int column = 0;
    boolean foundInRow = false;
    while (y < matrix.getHeight()) {
      ResultPoint[] cornerPoints =
          findFinderPatterns(matrix, y, column);
      // This is the miss case: neither the start pattern's top-left nor the stop pattern's
      // bottom-right was found from the current position.
      if (cornerPoints[0] == null && cornerPoints[3] == null) {
        // If a whole pass from column 0 found nothing, the search ends. Otherwise the search
        // restarts at column 0 below what was already found.
        if (!foundInRow) {
          break;
        }
        foundInRow = false;
        column = 0;
        for (ResultPoint[] pattern : patterns) {
          if(pattern[1] != null) {
            y = (int) Math.max(y, pattern[1].getY());
          }
          if(pattern[3] != null) {
            y = Math.max(y, (int) pattern[3].getY());
          }
        }
        // y moves 5 rows past the lowest bottom corner, either slot 1 or slot 3, of every pattern
        // found so far.
        y += 5;
        continue;
      }
      foundInRow = true;
      patterns.add(cornerPoints);
      // Without tryHarder, only the first symbol is returned.
      if (!tryHarder) {
        break;
      }
      // Scanning resumes from the stop pattern's top-right if it exists, and otherwise from the
      // start pattern's top-right. One of them is always set here, because slot 0 comes with slot
      // 4 and slot 3 comes with slot 2.
      if (cornerPoints[2] != null) {
        column = (int) cornerPoints[2].getX();
        y = (int) cornerPoints[2].getY();
      } else {
        column = (int) cornerPoints[4].getX();
        y = (int) cornerPoints[4].getY();
      }
    }
    return patterns;
  }
  /**
   * Scans row y rightward from start up to max, counting alternating run widths in stateCount. It
   * returns {left, right} of the first window whose score is below 0.42, or null if no window
   * qualifies. The pattern begins with a bar because skipWhite is false at every call site.
   */
  public static int[] scanRunBounds(BitMatrix matrix, int start, int y, int max, boolean skipWhite, int[] pattern, int[] stateCount) {
    Arrays.fill(stateCount, 0, stateCount.length, 0);
    int count = 0;
    int x = start;
    // Backs up by up to 3 dark pixels, and never past column 0, so that a bar starting just left
    // of start is caught from its edge.
    while (matrix.get(x, y) && x > 0 && count++ < 3) {
      x--;
    }
    // preambleStart tracks the left edge of the current window of runs.
    int preambleStart = x;
    int counterPosition = 0;
    while (x < max) {
      boolean pixel = matrix.get(x, y);
      // XOR with skipWhite turns "pixel belongs to the current run" into a single test for both
      // colours.
      pixel = pixel ^ skipWhite;
      if (pixel) {
        stateCount[counterPosition]++;
      }
      else {
        // All runs are filled and the colour has just changed, so the whole window is scored
        // before the next run is started.
        if (counterPosition == pattern.length - 1) {
          float score = scoreRunRatio(stateCount, pattern, 0.8f);
          // For example, runs that are exactly twice the target widths score 0 and are accepted.
          if (score < 0.42f) {
            return new int[] { preambleStart, x };
          }
          // On a failed score, the window slides right by one bar-and-space pair. The left edge
          // advances by their widths and the remaining counts shift down by two.
          preambleStart += stateCount[0] + stateCount[1];
          System.arraycopy(stateCount, 2, stateCount, 0, pattern.length - 2);
          stateCount[pattern.length - 2] = 0;
          stateCount[pattern.length - 1] = 0;
          counterPosition--;
        }
        else {
          counterPosition++;
        }
        // The run that has just begun already contains the current pixel.
        stateCount[counterPosition] = 1;
        skipWhite = !skipWhite;
      }
      x++;
    }
    // A window that runs to the edge of the row is still scored, and its right bound is the last
    // pixel, x - 1.
    if (counterPosition == pattern.length - 1) {
      float score = scoreRunRatio(stateCount, pattern, 0.8f);
      if (score < 0.42f) {
        return new int[] {preambleStart, x - 1 };
      }
    }
    return null;
  }
  /**
   * Returns the top-left, top-right, bottom-left and bottom-right corners of the pattern in slots
   * 0 to 3, or all nulls if it spans fewer than 10 rows.
   */
  public static ResultPoint[] findEdgePatterns(BitMatrix matrix, int rows, int columns, int startRow, int startColumn, int[] pattern) {
    ResultPoint[] cornerPoints = new ResultPoint[4];
    boolean found = false;
    int[] stateCount = new int[pattern.length];
    // Rows are probed every 5 rows. After a hit, the search walks back up one row at a time to
    // find the first row that matches.
    for (; startRow < rows; startRow += 5) {
      int[] range = scanRunBounds(matrix, startColumn, startRow, columns, false, pattern, stateCount);
      if (range != null) {
        while (startRow > 0) {
          startRow--;
          int[] previousRange = scanRunBounds(matrix, startColumn, startRow, columns, false, pattern, stateCount);
          if (previousRange != null) {
            range = previousRange;
          } else {
            startRow++;
            break;
          }
        }
        // The top corners use the window bounds on the first matching row.
        cornerPoints[0] = new ResultPoint(range[0], startRow);
        cornerPoints[1] = new ResultPoint(range[1], startRow);
        found = true;
        break;
      }
    }
    // If nothing was found, startRow has already reached rows and lastRow is startRow + 1. The
    // height check below then clears every slot.
    int lastRow = startRow + 1;
    if (found) {
      int[] range = new int[] { (int) cornerPoints[0].getX(), (int) cornerPoints[1].getX() };
      int skippedRows = 0;
      // Each row is scanned from the previous left bound. A row continues the pattern only if both
      // bounds moved less than 5 pixels.
      for (; lastRow < rows; lastRow++) {
        int[] nextRange = scanRunBounds(matrix, range[0], lastRow, columns, false, pattern, stateCount);
        if (nextRange != null &&
            (Math.abs(range[0] - nextRange[0]) < 5
                && Math.abs(range[1] - nextRange[1]) < 5)) {
          range = nextRange;
          skippedRows = 0;
        }
        else {
          // Up to 26 consecutive non-matching rows are tolerated, and the 27th ends the search.
          if (skippedRows > 25) {
            break;
          }
          skippedRows++;
        }
      }
      // This steps back to the last matching row. For example, with a last match at row r, the
      // loop breaks at r + 27 with skippedRows 26, and 27 is subtracted to give r. If the loop
      // ends at the image bottom, the subtraction likewise lands on the last match.
      lastRow -= (skippedRows + 1);
      cornerPoints[2] = new ResultPoint(range[0], lastRow);
      cornerPoints[3] = new ResultPoint(range[1], lastRow);
    }
    // A pattern shorter than 10 rows is discarded.
    if (lastRow - startRow < 10) {
      for (int i = 0; i < 4; i++) {
        cornerPoints[i] = null;
      }
    }

    return cornerPoints;
  }
  /**
   * Returns eight slots placed by the index tables above. A slot stays null where that pattern was
   * not found.
   */
  public static ResultPoint[] findFinderPatterns(BitMatrix matrix, int startRow, int startColumn) {

    int rows = matrix.getHeight();
    int columns = matrix.getWidth();

    ResultPoint[] patternPoints = new ResultPoint[8];
    ResultPoint[] startEdges = findEdgePatterns(
        matrix, rows, columns, startRow, startColumn, START_PATTERN);
    copyPatterns(patternPoints, startEdges, INDEXES_START_PATTERN);

    // The stop pattern is searched from the start pattern's top-right corner, if there is one.
    // Otherwise it is searched from the given position.
    if (patternPoints[4] != null) {
      startColumn = (int) patternPoints[4].getX();
      startRow = (int) patternPoints[4].getY();
    }

    // The stop search reuses the same startRow and startColumn values that were adjusted just
    // above.
    ResultPoint[] stopEdge = findEdgePatterns(
        matrix, rows, columns, startRow, startColumn, STOP_PATTERN);
    copyPatterns(patternPoints, stopEdge, INDEXES_STOP_PATTERN);
    return patternPoints;
  }
  /**
   * Returns the average absolute deviation per pixel between the runs and the target widths scaled
   * to the runs' total. It returns infinity if there are fewer pixels than modules, or if any
   * single run deviates by more than minWeight times one module's width.
   */
  public static float scoreRunRatio(int[] stateCount, int[] target, float minWeight) {
    int iSum = 0;
    int tSum = 0;
    int length = stateCount.length;
    for (int i = 0; i < length; i++) {
      iSum += stateCount[i];
      tSum += target[i];
    }
    // Fewer pixels than modules means less than one pixel per module, which cannot be measured.
    if (iSum < tSum) {
      return Float.POSITIVE_INFINITY;
    }
    // expectedMean is pixels per module. For example, 34 pixels over the 17-module start pattern
    // gives 2, so each run may deviate by at most 1.6 pixels when minWeight is 0.8.
    float expectedMean = (float) iSum / (float) tSum;
    float minExpectedWeight = expectedMean * minWeight;
    float score = 0.0f;
    for (int i = 0; i < length; i++) {
      float expected = target[i] * expectedMean;
      float allowedError = stateCount[i] > expected ? stateCount[i] - expected : expected - stateCount[i];
      if (allowedError > minExpectedWeight) {
        return Float.POSITIVE_INFINITY;
      }
      score += allowedError;
    }
    // Dividing by the pixel total makes the score independent of scale, so it can be compared
    // against a fixed threshold.
    return score / iSum;
  }
}
