/*
 * Shows or hides the div of a domain on the DashBoard; img is the image clicked.
 */
function hide(img, id) {
	var div = document.getElementById(id);
	div.style.display = div.style.display == 'none' ? '' : 'none';
}
