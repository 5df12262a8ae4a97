/*
 * Declares the Gson type token used to deserialize a list of mechanism list items.
 */
package com.melnodex.model_main

import com.melnodex.model_main.models.MainMechanismListItemModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

internal class MechanismListTypeToken : TypeToken<ArrayList<MainMechanismListItemModel>>()
