/*
 * Named list type for Promotion entries that adds nothing to ArrayList.
 */
package com.galvarix.megafon.tv.model.entity.user;

import java.util.ArrayList;

public class Promotions extends ArrayList<Promotion> {
}
