package com.youbale.upgradeapp.check;

/**
 * Stand-in for the upgrade library's checker: the app only declares a field of this type.
 */
public class UpgradeChecker {
}
