/*
 * Exposes the visibility of the main, jump and ribon tutorials, plus running and task-killed
 * flags, as LiveData for observers. The constructor sets the first values from the persisted
 * tutorial type and step, read through the application context, then adjusts them for the device
 * form factor. Every setter pushes its value with setValue, so it must be called on the main
 * thread.
 */
package com.brivoro.android.jumppaint.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.WindowUtils;
import com.brivoro.android.jumppaint.JumpPaintApp;

public class TutorialViewModel extends ViewModel {

    private MutableLiveData mainTutorialVisible = new MutableLiveData();

    private MutableLiveData jumpTutorialVisible = new MutableLiveData();

    private MutableLiveData ribonTutorialVisible = new MutableLiveData();

    private MutableLiveData taskKilled = new MutableLiveData();

    private MutableLiveData tutorialRunning = new MutableLiveData();

    public LiveData<Boolean> getJumpVisible() {
        return jumpTutorialVisible;
    }

    public LiveData<Boolean> getRibonVisible() {
        return ribonTutorialVisible;
    }

    public LiveData<Boolean> getMainVisible() { return mainTutorialVisible; }

    public LiveData<Boolean> getRunning() {
        return tutorialRunning;
    }

    public LiveData<Boolean> getTaskKilled() {
        return taskKilled;
    }

    public void setJumpVisible(boolean visible) {
        jumpTutorialVisible.setValue(visible);

    }

    public void setRibonVisible(boolean visible) {
        ribonTutorialVisible.setValue(visible);
    }

    public void setMainVisible(boolean visible) {
        mainTutorialVisible.setValue(visible);
    }

    public void setRunning(Boolean isRunning) {
        tutorialRunning.setValue(isRunning);
    }

    public void setTaskKilled(boolean isTaskKilled) {
        taskKilled.setValue(isTaskKilled);
    }

    /**
     * Example: type "jump" with a stored jump step of 1 hides the jump tutorial. On a device that
     * WindowUtils does not report as a phone, the later else branch makes it visible again.
     */
    public TutorialViewModel() {
        TutorialStepStore stepStore = new TutorialStepStore(JumpPaintApp.appContext);
        TutorialTypeStore typeStore = new TutorialTypeStore(JumpPaintApp.appContext);
        if (typeStore.getTutorialType().equals("jump")) {
            // Any step other than 1, including the default 0, shows the tutorial.
            if (stepStore.getJumpStep() != 1) {
                this.jumpTutorialVisible.setValue(Boolean.TRUE);
            } else {
                this.jumpTutorialVisible.setValue(Boolean.FALSE);
            }
        } else if (typeStore.getTutorialType().equals("ribon")) {
            if (stepStore.getRibonStep() != 1) {
                this.jumpTutorialVisible.setValue(Boolean.TRUE);
            } else {
                this.jumpTutorialVisible.setValue(Boolean.FALSE);
            }
        }
        // A type that is neither "jump" nor "ribon" leaves jumpTutorialVisible with no value on
        // phones.
        if (WindowUtils.isPhone(JumpPaintApp.appContext)) {
            this.mainTutorialVisible.setValue(Boolean.TRUE);
            this.ribonTutorialVisible.setValue(Boolean.TRUE);
        } else {
            this.jumpTutorialVisible.setValue(Boolean.TRUE);
        }
        // Running and task-killed always start false, whatever the stores hold.
        this.taskKilled.setValue(Boolean.FALSE);
        this.tutorialRunning.setValue(Boolean.FALSE);
    }

}
