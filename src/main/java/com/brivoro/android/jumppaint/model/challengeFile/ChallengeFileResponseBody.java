/*
 * Gson-mapped body that carries the model and practice objects. ChallengeFile reads both after a
 * fetch and writes the whole body to preferences as JSON, so it can be restored later.
 */
package com.brivoro.android.jumppaint.model.challengeFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeFileResponseBody {
    //GET MODEL TAG
    @SerializedName("model")
    @Expose
    public Model model;
    @SerializedName("practice")
    @Expose
    public Practice practice;

    public Model getModel() {
        return model;
    }

    public Practice getPractice() {
        return practice;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setPractice(Practice practice) {
        this.practice = practice;
    }
}
