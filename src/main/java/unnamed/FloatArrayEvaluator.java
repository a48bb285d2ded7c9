/*
 * Animation evaluator that interpolates two float arrays element by element in a straight line.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    public float[] result;

    public FloatArrayEvaluator(float[] result) {
        this.result = result;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        // A supplied result array is reused and returned on every call. Its length sets how many
        // elements are computed, so both inputs must be at least that long.
        float[] tempResult = result;
        if (tempResult == null) {
            tempResult = new float[startValue.length];
        }
        for (int i = 0; i < tempResult.length; i++) {
            float value=startValue[i];
            // Example: start 0, end 10, fraction 0.25 gives 2.5.
            tempResult[i] = value+ (endValue[i] - value) * fraction;
        }
        return tempResult;
    }
}
