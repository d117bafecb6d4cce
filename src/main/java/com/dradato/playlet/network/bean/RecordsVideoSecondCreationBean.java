package com.dradato.playlet.network.bean;

/**
 * A video second-creation work: the same API 1031 record as {@link WorkTaskBean3}.
 */
public class RecordsVideoSecondCreationBean extends WorkTaskBean3 {
}
