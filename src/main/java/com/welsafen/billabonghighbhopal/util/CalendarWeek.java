/*
 * Holds one twelve-entry table per year, named by its suffix, with every entry 4, 5 or 6; there is
 * no lookup method, so callers pick a field and index it 0 to 11.
 */
package com.welsafen.billabonghighbhopal.util;

public class CalendarWeek {

    /**
     * Fields are per-instance, and final fixes only the array reference, not its elements.
     */
    public final int[] week2015 = {5,4,5,5,6,5,5,6,5,5,5,5};
    public final int[] week2016 = {6,5,5,5,5,5,6,5,5,6,5,5};
    public final int[] week2017 = {5,5,5,6,5,5,6,5,5,5,5,6};
    public final int[] week2018 = {5,5,5,5,5,5,5,5,6,5,5,6};
    public final int[] week2019 = {5,5,6,5,5,6,5,5,5,5,5,5};
    public final int[] week2020 = {5,5,5,5,6,5,5,6,5,5,5,5};
    public final int[] week2021 = {6,5,5,5,6,5,5,5,5,6,5,5};
    public final int[] week2022 = {6,5,5,5,5,5,6,5,5,6,5,5};
    public final int[] week2023 = {5,5,5,6,5,5,6,5,5,5,5,6};
    public final int[] week2024 = {5,5,6,5,5,6,5,5,5,5,5,5};
    public final int[] week2025 = {5,5,6,5,5,5,5,6,5,5,6,5};
    public final int[] week2026 = {5,4,5,5,6,5,5,6,5,5,5,5};
    public final int[] week2027 = {6,5,5,5,6,5,5,5,5,6,5,5};
    public final int[] week2028 = {6,5,5,6,5,5,6,5,5,5,5,6};
    public final int[] week2029 = {5,5,5,5,5,5,5,5,6,5,5,6};
    public final int[] week2030 = {5,5,6,5,5,6,5,5,5,5,5,5};
}
