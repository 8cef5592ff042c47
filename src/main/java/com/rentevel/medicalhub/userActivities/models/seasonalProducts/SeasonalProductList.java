package com.rentevel.medicalhub.userActivities.models.seasonalProducts;

import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductList;

/** One seasonal product: the same keys as a category product. */
public class SeasonalProductList extends CategoryProductList {
}
