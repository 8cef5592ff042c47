package com.rentevel.medicalhub.userActivities.models.popularProducts;

import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductList;

/** One popular product: the same keys as a category product. */
public class PopularProductList extends CategoryProductList {
}
