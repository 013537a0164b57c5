package com.gl.listeners;

import android.view.animation.Interpolator;

/**
 * This class provides elastic interpolators that can be used by Views.
 */
public class PanelInterpolator implements Interpolator {
    private InterpolatorMode mode;
    private float amplitude;
    private float period;

    /**
     * Constructor.
     * 
     * @param mode InterpolatorMode.
     * @param amplitude the ratio between the object going beyond the target value and the full range of the animation.
     * @param period the ratio between animation duration and the time spent on the elastic oscillations at the end of the animation.
     */
    public PanelInterpolator(InterpolatorMode mode, float amplitude, float period) {
        this.mode = mode;
        this.amplitude = amplitude;
        this.period = period;
    }

    /**
     * Easing equation function for an elastic (exponentially decaying sine wave) ease in: accelerating from zero velocity.
     * 
     * @param input Specifies the time of the animation.
     * @param amplitude the ratio between the object going beyond the target value and the full range of the animation.
     * @param period the ratio between animation duration and the time spent on the elastic oscillations at the end of the animation.
     * @return A float value representing the elastic setting at specific time.
     */
    private float easeIn(float input, float amplitude, float period) {
        float output;
        // Endpoints are pinned: 0 maps to 0 and anything at or past 1 maps to exactly 1, so the
        // curve ends on the target.
        if (input == 0) {
            output = 0;
            return output;
        }
        if (input >= 1) {
            output = 1;
            return output;
        }
        // A zero period falls back to 0.3 of the duration.
        if (period == 0)
            period = (float) 0.3;
        float amplitude_temp = 0;
        float s = 0;
        // Amplitudes below 1 would make asin(1/a) NaN, so they become 1 with a quarter-period
        // phase shift.
        if (amplitude == 0 || amplitude < 1) {
            amplitude_temp = 1;
            s = period / 4;
        } else {
            amplitude_temp = amplitude;
            // s shifts the sine phase; with amplitude 1, asin(1) is pi/2, so s equals period / 4.
            s = (float) (period / (2 * Math.PI) * Math.asin(1 / amplitude_temp));
        }
        // input -= 1 runs before the sine argument is read, so both terms use input - 1; at input
        // 0.5, 2^-5 is about 0.031.
        output = (float) -(amplitude_temp * Math.pow(2, 10 * (input -= 1)) * Math.sin((input - s) * (2 * Math.PI) / period));
        return output;
    }

    /**
     * Easing equation function for an elastic (exponentially decaying sine wave) ease out: decelerating from zero velocity.
     * 
     * @param input Specifies the time of the animation.
     * @param amplitude the ratio between the object going beyond the target value and the full range of the animation.
     * @param period the ratio between animation duration and the time spent on the elastic oscillations at the end of the animation.
     * @return A float representing the elastic setting at specific time.
     */
    private float easeOut(float input, float amplitude, float period) {
        float output;
        if (input == 0) {
            output = 0;
            return output;
        }
        if (input >= 1) {
            output = 1;
            return output;
        }
        if (period == 0)
            period = (float) 0.3;
        float amplitude_temp = 0;
        float s = 0;
        if (amplitude == 0 || amplitude < 1) {
            amplitude_temp = 1;
            s = period / 4;
        } else {
            amplitude_temp = amplitude;
            s = (float) (period / (2 * Math.PI) * Math.asin(1 / amplitude_temp));
        }
        // The 2^(-10t) envelope makes the overshoot decay toward 1; at t = 0.5 it is about 0.031.
        output = (float) (amplitude_temp * Math.pow(2, -10 * input) * Math.sin((input - s) * (2 * Math.PI) / period) + 1);
        return output;
    }

    /**
     * Easing equation function for an elastic (exponentially decaying sine wave) ease in and out: accelerating from zero velocity, then decelerating.
     * 
     * @param input Specifies the time of the animation.
     * @param amplitude the ratio between the object going beyond the target value and the full range of the animation.
     * @param period the ratio between animation duration and the time spent on the elastic oscillations at the end of the animation.
     * @return A float representing the elastic setting at specific time.
     */
    private float easeInOut(float input, float amplitude, float period) {
        float output;
        if (input == 0) {
            output = 0;
            return output;
        }
        if (input >= 1) {
            output = 1;
            return output;
        }
        // In-out uses a longer default period, 0.3 * 1.5 = 0.45.
        if (period == 0)
            period = (float) 0.3 * 1.5f;
        float amplitude_temp = 0;
        float s = 0;
        if (amplitude == 0 || amplitude < 1) {
            amplitude_temp = 1;
            s = period / 4;
        } else {
            amplitude_temp = amplitude;
            s = (float) (period / (2 * Math.PI) * Math.asin(1 / amplitude_temp));
        }
        // Input is doubled so each half spans 0 to 1; with amplitude 1 both branches give 0.5 at
        // the midpoint, since the sine there is -1.
        if ((input = 2 * input) < 1) {
            output = (float) -0.5
                    * (float) (amplitude_temp * Math.pow(2, 10 * (input -= 1)) * Math.sin((input - s) * (2 * Math.PI) / period));
        } else {
            output = (float) (amplitude_temp * Math.pow(2, -10 * (input -= 1)) * Math.sin((input - s) * (2 * Math.PI) / period) * 0.5 + 1);
        }
        return output;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getInterpolation(float input) {
        // A null mode returns 0 for every input.
        if (mode == InterpolatorMode.IN)
            return easeIn(input, amplitude, period);
        else if (mode == InterpolatorMode.OUT)
            return easeOut(input, amplitude, period);
        else if (mode == InterpolatorMode.INOUT)
            return easeInOut(input, amplitude, period);
        else
            return 0;
    }

}
