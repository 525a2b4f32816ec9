package com.brivoro.android.jumppaint.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.WindowUtils;
import com.facebook.FacebookSdk;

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
        jumpTutorialVisible.n(visible);

    }

    public void setRibonVisible(boolean visible) {
        ribonTutorialVisible.n(visible);
    }

    public void setMainVisible(boolean visible) {
        mainTutorialVisible.n(visible);
    }

    public void setRunning(Boolean isRunning) {
        tutorialRunning.n(isRunning);
    }

    public void setTaskKilled(boolean isTaskKilled) {
        taskKilled.n(isTaskKilled);
    }

    public TutorialViewModel() {
        TutorialStepStore stepStore = new TutorialStepStore(FacebookSdk.getApplicationContext());
        TutorialTypeStore typeStore = new TutorialTypeStore(FacebookSdk.getApplicationContext());
        if (typeStore.getTutorialType().equals("jump")) {
            if (stepStore.getJumpStep() != 1) {
                this.jumpTutorialVisible.n(Boolean.TRUE);
            } else {
                this.jumpTutorialVisible.n(Boolean.FALSE);
            }
        } else if (typeStore.getTutorialType().equals("ribon")) {
            if (stepStore.getRibonStep() != 1) {
                this.jumpTutorialVisible.n(Boolean.TRUE);
            } else {
                this.jumpTutorialVisible.n(Boolean.FALSE);
            }
        }
        if (WindowUtils.isPhone(FacebookSdk.getApplicationContext())) {
            this.mainTutorialVisible.n(Boolean.TRUE);
            this.ribonTutorialVisible.n(Boolean.TRUE);
        } else {
            this.jumpTutorialVisible.n(Boolean.TRUE);
        }
        this.taskKilled.n(Boolean.FALSE);
        this.tutorialRunning.n(Boolean.FALSE);
    }

}
