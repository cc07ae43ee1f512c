package com.lanmerix.panic3dkit.hud;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmerix.codebase.R;

/**
 * Drives the AR guidance views of arcore_overlay: one instruction line that tells the user what
 * the tracking needs (light, slower motion, scanning, placing, scale) and the placement tutorial.
 * While instructions are disabled, or once the object is placed, instruction requests are ignored.
 */
public class ArTutorialDialogManager {

    private final Activity activity;
    private final TextView instruction;
    private final View tutorial;
    private final TextView tutorialText;
    private boolean instructionsDisabled = false;
    private boolean verticalAr = false;
    private boolean wall = false;
    private boolean placed = false;

    public ArTutorialDialogManager(Activity activity) {
        this.activity = activity;
        // Looked up inside the AR overlay: the marker HUD has a close button of the same id.
        View overlay = activity.findViewById(R.id.p3d_arcoreOverlay);
        instruction = overlay.findViewById(R.id.p3d_ar_instruction);
        tutorial = overlay.findViewById(R.id.p3d_ar_tutorial);
        tutorialText = overlay.findViewById(R.id.p3d_ar_tutorial_text);
        overlay.findViewById(R.id.closeTutorialButton).setOnClickListener(v -> hideArTutorial());
    }

    /**
     * The tutorial takes this percentage of the screen width.
     */
    public void setTutorialWidth(float percentOfWidth) {
        ViewGroup.LayoutParams params = tutorial.getLayoutParams();
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * percentOfWidth / 100f);
        tutorial.setLayoutParams(params);
    }

    public void setVerticalAr(boolean verticalAr) {
        this.verticalAr = verticalAr;
    }

    /**
     * On a tablet the tutorial is kept to half the width whatever it was set to before.
     */
    public void isTablet(boolean tablet) {
        if (tablet) {
            setTutorialWidth(50f);
        }
    }

    /**
     * Starts the guidance for a new AR session: the tutorial for the floor, or for a wall when
     * isWall is set or vertical AR was asked for, and the scan instruction.
     */
    public void initArTutorial(boolean isWall) {
        wall = isWall || verticalAr;
        placed = false;
        showArTutorial();
        showScanInstruction();
    }

    public void showArTutorial() {
        tutorialText.setText(wall ? R.string.p3dk_ar_tutorial_wall : R.string.p3dk_ar_tutorial_floor);
        tutorial.setVisibility(View.VISIBLE);
    }

    public void hideArTutorial() {
        tutorial.setVisibility(View.GONE);
    }

    public void setInstructionsDisabled(boolean disabled) {
        instructionsDisabled = disabled;
        if (disabled) {
            showInstructions(false);
        }
    }

    public void showInstructions(boolean show) {
        instruction.setVisibility(show && !instructionsDisabled ? View.VISIBLE : View.GONE);
    }

    public void showToDark() {
        showInstruction(R.string.p3dk_ar_too_dark);
    }

    public void showToMuchMotion() {
        showInstruction(R.string.p3dk_ar_too_much_motion);
    }

    public void showScanInstruction() {
        showInstruction(R.string.p3dk_ar_scan);
    }

    public void showPlaceInstruction() {
        showInstruction(R.string.p3dk_ar_place);
    }

    public void showScaleToSmall() {
        showInstruction(R.string.p3dk_ar_too_small);
    }

    public void showScaleToBig() {
        showInstruction(R.string.p3dk_ar_too_big);
    }

    public void showOutOfScreen() {
        showInstruction(R.string.p3dk_ar_out_of_screen);
    }

    /**
     * The object stands: the tutorial and the instruction go away.
     */
    public void objectIsPlaced() {
        placed = true;
        hideArTutorial();
        showInstructions(false);
    }

    private void showInstruction(int text) {
        if (placed) {
            return;
        }
        instruction.setText(text);
        showInstructions(true);
    }
}
