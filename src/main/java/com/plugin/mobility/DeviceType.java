/*
 * Declares four device kinds, Android and iPhone variants, as enum constants.
 */
package com.plugin.mobility;

public enum DeviceType {
 Android, Selendroid,IPhoneRealDevice, IPhoneSimulator
}
