/*
 * Holds one task, read key by key with optString and optInt. A missing key gives null for strings
 * and 0 for numbers instead of throwing.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * One task of a task group (PagedResult.pages): what it is, its icons, progress and reward state.
 */
public class PageItem {
  public String taskId;
  public int    taskIndex;
  public String taskName;
  public int    taskType;
  public String iconPath;
  public String rewardName;
  public String rewardIconPath;
  public int    nowCompleteNum;
  public int    needCompleteNum;
  public int    rewardStatus;
  public int    taskCount;

  public void readJson(@NonNull JSONObject in)
  {
    taskId = in.optString("taskId", null);
    taskIndex = in.optInt("taskIndex");
    taskName = in.optString("taskName", null);
    taskType = in.optInt("taskType");
    iconPath = in.optString("iconPath", null);
    rewardName = in.optString("rewardName", null);
    rewardIconPath = in.optString("rewardIconPath", null);
    nowCompleteNum = in.optInt("nowCompleteNum");
    // Progress is nowCompleteNum against needCompleteNum, for example 2 of 5. When both keys are
    // absent they read 0 of 0.
    needCompleteNum = in.optInt("needCompleteNum");
    rewardStatus = in.optInt("rewardStatus");
    taskCount = in.optInt("taskCount");
  }
}
