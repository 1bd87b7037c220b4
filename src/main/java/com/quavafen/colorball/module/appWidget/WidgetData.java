/*
 * Carries parsed server values for the widget, one reply kind at a time: a task-ball record, a
 * sign-in day count or an earnAgain amount. Each constructor fills only its own subset, and fields
 * it leaves out stay at Java's default 0. bonusNum is set by no constructor here.
 */
package com.quavafen.colorball.module.appWidget;

public class WidgetData {
    private int signDay;
    private int bonusNum;
    private float earnAgain;
    private int taskBall;
    private int needCompleteNum;
    private int alreadyCompleteNum;

    /**
     * Argument order is ball, done, needed, and AppWidgetPresenter passes them in that order.
     */
    protected WidgetData(int taskBall, int alreadyCompleteNum, int needCompleteNum) {
        this.taskBall = taskBall;
        this.alreadyCompleteNum = alreadyCompleteNum;
        this.needCompleteNum = needCompleteNum;
    }

    /**
     * The float and int constructors differ only by type: new WidgetData(5) picks the signDay one,
     * so an earnAgain value must be a float such as 5f or go through setEarnAgain.
     */
    protected WidgetData(float earnAgain) {
        this.earnAgain = earnAgain;
    }

    protected WidgetData(int signDay) {
        this.signDay = signDay;
    }

    protected WidgetData() {

    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getBonusNum() {
        return bonusNum;
    }

    public void setBonusNum(int bonusNum) {
        this.bonusNum = bonusNum;
    }

    public float getEarnAgain() {
        return earnAgain;
    }

    public void setEarnAgain(float earnAgain) {
        this.earnAgain = earnAgain;
    }

    public int getTaskBall() {
        return taskBall;
    }

    public void setTaskBall(int taskBall) {
        this.taskBall = taskBall;
    }

    public int getNeedCompleteNum() {
        return needCompleteNum;
    }

    public void setNeedCompleteNum(int needCompleteNum) {
        this.needCompleteNum = needCompleteNum;
    }

    public int getAlreadyCompleteNum() {
        return alreadyCompleteNum;
    }

    public void setAlreadyCompleteNum(int alreadyCompleteNum) {
        this.alreadyCompleteNum = alreadyCompleteNum;
    }
}
