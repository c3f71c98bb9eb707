/*
 * Steps of a four-part shake; ShakeListener relies on this exact declaration order.
 */
package app.shake.state;

public enum ShakePhase { NOT_STARTED, INTERRUPTED, FIRST_PART_STARTED, FIRST_PART_COMPLETED, SECOND_PART_STARTED, SECOND_PART_COMPLETED, THIRD_PART_STARTED, THIRD_PART_COMPLETED, FOURTH_PART_STARTED, FOURTH_PART_COMPLETED }
