/*
 * Response bean that createDiffPrmTask passes to postRequestAs; its payload holds one TaskId
 * string, which is null until set.
 */
package com.lormerex.soundexam;

import java.io.Serializable;

public class SoundTaskModel extends BaseNetModel<SoundTaskModel.DataBean>{

    public class DataBean implements Serializable {

        private String TaskId;
        public String getTaskId() {
            return TaskId;
        }

        public void setTaskId(String taskId) {
            TaskId = taskId;
        }
    }

}
